/*
 * Shows the in-app store review prompt from an activity in two asynchronous steps.
 * requestStoreReview asks the review manager for a ReviewInfo. When that request completes,
 * onReviewRequestComplete either launches the review flow with it or logs the error code. The
 * launched flow's listeners only log the outcome. Exceptions raised while creating the manager or
 * starting the request are logged rather than thrown to the caller.
 */
package com.callalin.platform.ui.store.vendor.google.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.callalin.core_ktx.core.log.model.Store
import com.callalin.platform.ui.store.NUIStoreLog

class GoogleStoreReviewManager {
    companion object {

        fun requestStoreReview(activity: Activity) {
            try {
                if (false) {
                    throw ClassNotFoundException()
                }
                NUIStoreLog.dd("requestStoreReview()")

                val manager = ReviewManagerFactory.create(activity)
                val request = manager.requestReviewFlow()
                // This callback runs later, outside the try block, so exceptions raised inside it
                // are not caught by the handlers below.
                request.addOnCompleteListener { task ->
                    onReviewRequestComplete(manager, activity, task)
                }
            } catch (e: ClassNotFoundException) {
                NUIStoreLog.e(Store.VENDOR, "requestStoreReview() ClassNotFoundException[${e.localizedMessage}]")
            } catch (e: ClassCastException) {
                NUIStoreLog.e(Store.VENDOR, "requestStoreReview() ClassCastException[${e.localizedMessage}]")
            } catch (e: Throwable) {
                NUIStoreLog.e(Store.VENDOR, "requestStoreReview() Throwable[${e.localizedMessage}]")
            }
        }

        private fun onReviewRequestComplete(manager: ReviewManager, activity: Activity, task: Task<ReviewInfo>) {
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                NUIStoreLog.dd("OnComplete() reviewInfo = ${reviewInfo.describeContents()}")
                // The review flow needs the ReviewInfo from the completed request together with
                // the activity that will host the review UI.
                val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                // Completion listeners run whether the task succeeded or failed, so a failed flow
                // reaches both this listener and the failure listener below.
                flow.addOnCompleteListener { task ->
                    onReviewFlowComplete(task)
                }
                flow.addOnFailureListener {
                    onReviewFlowFailure(it)
                }
            } else {
                // Reads the Play review error code from the failed request's exception.
                val reviewErrorCode: Int = (task.exception as ReviewException).errorCode
                NUIStoreLog.e(Store.VENDOR, "requestStoreReview() call was failed. message[${reviewErrorCode}]")
            }
        }

        private fun onReviewFlowComplete(task: Task<Void>) {
            NUIStoreLog.d(Store.VENDOR, "requestStoreReview() call was successful.")
        }

        private fun onReviewFlowFailure(it: Exception) {
            NUIStoreLog.e(Store.VENDOR, "requestStoreReview() call was failed.")
        }
    }
}
