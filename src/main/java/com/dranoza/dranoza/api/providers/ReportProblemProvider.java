/*
 * Turns a ReportRequest event from the bus into a ticket-creation call and answers with a
 * ReportSuccess or ReportFailure event. With no images, the ticket is sent at once with an empty
 * file list. Otherwise the first image is uploaded, and the file names from that upload response
 * go into the ticket; flatMap chains the two so the ticket call starts only after the upload.
 * makeRequest from the superclass runs the chain and hands its result to ReportProblemSubscriber,
 * which maps each outcome to an event.
 */
package com.dranoza.dranoza.api.providers;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.R;
import com.dranoza.dranoza.api.bridge.ApiImageLocationResponse;
import com.dranoza.dranoza.api.bridge.ApiResult;
import com.dranoza.dranoza.api.bridge.ApiTicketRequest;
import com.dranoza.dranoza.api.jsonapi.JsonApiError;
import com.dranoza.dranoza.events.report.ReportFailure;
import com.dranoza.dranoza.events.report.ReportRequest;
import com.dranoza.dranoza.events.report.ReportSuccess;

import java.util.Collections;

import javax.inject.Inject;

import retrofit.mime.TypedFile;

import rx.Observable;

public class ReportProblemProvider extends StatelessProvider<ApiResult> {

    @Inject
    public ReportProblemProvider(final Bus bus) {
        super(bus);
    }

    @Subscribe public void handleReportRequest(final ReportRequest request) {
        Observable<ApiResult> observable;

        if (request.getImageFiles().isEmpty()) {
            observable = sendReportWithNoImages(request);
        } else {
            // If sendReport throws inside flatMap, RxJava routes the exception to the subscriber's
            // error path instead of letting it leave this handler.
            observable = getApiImageLocationObservable(request)
                    .flatMap(imageLocationResponse -> sendReport(request, imageLocationResponse));
        }

        makeRequest(observable, new ReportProblemSubscriber());
    }

    private Observable<ApiResult> sendReport(final ReportRequest request, final ApiImageLocationResponse imageLocationResponse) {
        // An upload that returns but reports failure stops the chain here, so no ticket is created
        // without its image.
        if (!imageLocationResponse.isSuccess()) {
            throw new ImageUploadFailedException();
        }
        final ApiTicketRequest ticketRequest = new ApiTicketRequest(request, imageLocationResponse.getFileNames());
        return getBridgeService().createTicket(ticketRequest);
    }

    private Observable<ApiResult> sendReportWithNoImages(final ReportRequest request) {
        final ApiTicketRequest ticketRequest = new ApiTicketRequest(request, Collections.emptyList());
        return getBridgeService().createTicket(ticketRequest);
    }

    // Only the first attached image is uploaded
    private Observable<ApiImageLocationResponse> getApiImageLocationObservable(final ReportRequest request) {
        return getBridgeService().uploadImage(new TypedFile("image/jpeg", request.getImageFiles().get(0)));
    }

    private class ReportProblemSubscriber extends JsonApiSubscriber {
        private ReportProblemSubscriber() {
            super();
        }

        @Override
        protected void onSuccess(final ApiResult response) {
            // A delivered response can still report failure; that case gets the generic message
            // rather than any detail from the server.
            if (response.isSuccessful()) {
                post(new ReportSuccess());
            } else {
                post(createFailureEvent(getGenericFailureMessage()));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object createFailureEvent(final String message) {
            return new ReportFailure(message);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Object createJsonApiFailureEvent(final JsonApiError jsonApiError) {
            // Falls back to the generic message when the error carries no detail, instead of
            // passing a null detail into the failure event.
            return new ReportFailure(jsonApiError.getDetail() == null ? getGenericFailureMessage() : jsonApiError.getDetail());
        }
    }

    /**
     * Being a non-static inner class, it reads the enclosing provider's resourceHelper, so its
     * message is the localized image_upload_failed string looked up when getMessage is called.
     */
    public class ImageUploadFailedException extends RuntimeException {
        @Override
        public String getMessage() {
            return resourceHelper.getString(R.string.image_upload_failed);
        }

    }
}
