// Stand-in for org.jmssdk (xUtils3-like helper): the callbacks of a request.
package org.jmssdk.common;

public interface Callback {

    /**
     * Called on the main thread: onSuccess with the body of a 2xx reply, otherwise onError
     * (isOnCallback true when onSuccess itself threw); onFinished last in every case.
     */
    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
