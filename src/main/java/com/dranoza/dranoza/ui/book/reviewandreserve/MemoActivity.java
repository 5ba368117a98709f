/*
 * Edits a free-text memo. The memo from the starting Intent, or an empty string when there is
 * none, fills the entry field. Leaving by Back or Up returns RESULT_OK with the current text under
 * EXTRA_MEMO. IntentBuilder builds both the starting and the result intents and reads the memo
 * back out of either.
 */
package com.dranoza.dranoza.ui.book.reviewandreserve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;

import com.dranoza.dranoza.R;
import com.dranoza.dranoza.helpers.TextHelper;
import com.dranoza.dranoza.ui.shared.BaseActivity;

public class MemoActivity extends BaseActivity {
    public static final String EXTRA_MEMO = "memo";

    @BindView(R.id.memo_text_entry) EditText memoTextEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.activity_memo_title);

        setContentView(R.layout.activity_memo);

        // A missing extra becomes an empty field rather than null.
        memoTextEntry.setText(IntentBuilder.getMemoFromIntent(getIntent()));
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel the edit; it saves the text the same way Up does.
        finishActivity();
    }

    @Override
    protected void onUpPressed() {
        finishActivity();
    }

    private void finishActivity() {
        String text = memoTextEntry.getText().toString();
        // The result intent needs no context or target class; only the extra matters to the
        // caller.
        setResult(Activity.RESULT_OK, new IntentBuilder().memo(text).createResultIntent());
        finish();
    }

    public static class IntentBuilder {
        private Context context;
        private String memo;

        public static String getMemoFromIntent(Intent intent) {
            // Used both for the starting Intent here and by callers reading the result, with null
            // mapped to an empty string.
            return TextHelper.nullToEmpty(intent.getStringExtra(EXTRA_MEMO));
        }

        public IntentBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public IntentBuilder memo(String memo) {
            this.memo = memo;
            return this;
        }

        public Intent createStartingIntent() {
            return new Intent(context, MemoActivity.class).putExtra(EXTRA_MEMO, memo);
        }

        public Intent createResultIntent() {
            return new Intent().putExtra(EXTRA_MEMO, memo);
        }
    }
}
