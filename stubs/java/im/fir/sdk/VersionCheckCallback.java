// Stands in for the fir.im update SDK (im.fir.sdk.VersionCheckCallback).
package im.fir.sdk;

public abstract class VersionCheckCallback {

    /** Called first, on the calling thread, before the request is sent. */
    public abstract void onStart();

    /** Called on the main thread with the body of the version answer. */
    public abstract void onSuccess(String versionJson);

    /** Called on the main thread when the check could not be made. */
    public abstract void onFail(Exception exception);

    /** Called last, on the main thread, after onSuccess or onFail. */
    public abstract void onFinish();
}
