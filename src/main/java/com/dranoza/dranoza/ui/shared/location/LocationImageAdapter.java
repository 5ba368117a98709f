/*
 * Feeds a pager with one image page per photo URL: instantiateItem builds a new ImageView, has the
 * injected ImageHelper load the URL with a white placeholder, and adds the view to the pager,
 * while destroyItem removes that same view. setPhotoUrls must be called before the pager asks for
 * a count or a page, because the list starts unset.
 */
package com.dranoza.dranoza.ui.shared.location;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.ImageHelper;

import java.util.List;

import javax.inject.Inject;

class LocationImageAdapter extends PagerAdapter {
    private final ImageHelper imageHelper;
    private List<String> photoUrls;

    @Inject public LocationImageAdapter(ImageHelper imageHelper) {
        this.imageHelper = imageHelper;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ImageView imageView = new ImageView(parent.getContext());

        String photoUrl = photoUrls.get(position);
        imageHelper.loadImage(
                imageView,
                photoUrl,
                R.drawable.image_placeholder_white
        );

        parent.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }
}
