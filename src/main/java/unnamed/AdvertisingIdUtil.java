/*
 * Fetches the advertising ID and the limit-ad-tracking flag on a background task and caches both
 * in the PreferenceStore preferences. fetchAdvertisingInfo starts FetchAdvertisingInfoTask. When
 * the Play services util reports availability, the task calls AdvertisingIdClient by reflection;
 * otherwise AdvertisingInfoFetcher binds the advertising-ID service directly and reads both values
 * over a binder. Either path writes the keys "advertisingId" and "isLimitAdTrackingEnabled", which
 * getStoredAdvertisingId, isLimitAdTrackingEnabled and hasStoredAdvertisingInfo read back. The
 * optional callback runs when the task finishes, and it also runs at once if starting the task
 * throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AdvertisingIdUtil {

    /**
     * Class names are held as strings and loaded with Class.forName, so this code does not need
     * those classes at compile time; a missing class ends up in the catch blocks of the callers.
     */
    private static String googlePlayServicesUtilClass = "com.google.android.gms.common.GooglePlayServicesUtil";
    private static String advertisingIdClientClass = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    public interface AdvertisingIdCallback {
        void onComplete();
    }


    /**
     * Calls getId on the client info object by reflection. Any failure, including a result that is
     * not a String, yields defaultValue.
     */
    static String getIdOrDefault(Object AdvertisingIdClientInfoInstance, String defaultValue) {
        try {
            return (String) ReflectionInvoker.forMethod(AdvertisingIdClientInfoInstance, "getId")
                    .invoke();
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * Always starts a fetch with no callback, unlike fetchAdvertisingInfoIfNeeded, which first
     * checks the cache.
     */
    public static void refreshAdvertisingId(final Context context) {
        fetchAdvertisingInfo(context, null);
    }

    static void storeClientAdvertisingInfo(Context context, Object AdvertisingIdClientInfoInstance) {
        String advertisingId = getIdOrDefault(AdvertisingIdClientInfoInstance, null);
        boolean limitAdTracking = getLimitAdTrackingFromClient(AdvertisingIdClientInfoInstance, false);

        // commit writes synchronously; in the fetch path this runs on the task's background
        // thread.
        PreferenceStore.getPreferences(context).edit()
                .putString("advertisingId", advertisingId)
                .putBoolean("isLimitAdTrackingEnabled", limitAdTracking)
                .commit();
    }

    /**
     * Used by the binder fallback, which calls it only with a non-empty ID.
     */
    static void storeAdvertisingInfo(Context context, String advertisingId, boolean limitAdTracking) {
        PreferenceStore.getPreferences(context).edit()
                .putString("advertisingId", advertisingId)
                .putBoolean("isLimitAdTrackingEnabled", limitAdTracking)
                .commit();
    }

    /**
     * Runs the fetch off the main thread, which fetchInfo requires because it throws on the main
     * looper.
     */
    private static class FetchAdvertisingInfoTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak references let the context and callback be collected while the task runs. A
         * collected context ends the work early, and a collected callback is simply not called.
         */
        private WeakReference contextRef;
        private WeakReference listenerRef;

        protected void notifyListener(Void result) {
            AdvertisingIdCallback listener = (AdvertisingIdCallback) listenerRef.get();
            if (listener != null) {
                listener.onComplete();
            }
        }

        public FetchAdvertisingInfoTask(Context context, AdvertisingIdCallback listener) {
            contextRef = new WeakReference(context);
            listenerRef = new WeakReference(listener);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Every exception is caught and logged, so doInBackground returns null on every path
            // and onPostExecute still notifies the callback.
            try {
                Context context = (Context) contextRef.get();
                if (context == null) {
                    return null;
                }

                if (isGooglePlayServicesAvailable(context)) {

                     // The method is static, so the target is null and the class is supplied
                     // through onClass.
                     Object clientInfo =  ReflectionInvoker.forMethod(null, "getAdvertisingIdInfo")
                            .onClass(Class.forName(advertisingIdClientClass))
                            .withParameter(Context.class, context)
                            .invoke();


                    if (clientInfo != null) {
                        storeClientAdvertisingInfo(context, clientInfo);
                    }
                } else {

                    AdvertisingInfoFetcher.AdvertisingIdInfo adInfo = AdvertisingInfoFetcher.fetchInfo(context);
                    String advertisingId = adInfo.getAdvertisingId();
                    boolean limitAdTracking = adInfo.isLimitAdTracking();
                    // A null or empty ID from the fallback is not stored, so any earlier cached
                    // values stay in place.
                    if (advertisingId != null && advertisingId.length() > 0) {
                        storeAdvertisingInfo(context, advertisingId, limitAdTracking);
                    }
                }
            }
            catch (Exception e) {
                SdkLog.debug("Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
            }
            return null;
        }


        /**
         * Runs on the main thread after doInBackground, even when the fetch failed.
         */
        @Override
        protected void onPostExecute(Void result) {
            notifyListener(result);
        }
    }


  

     /**
      * Reads isLimitAdTrackingEnabled by reflection. A null result or any reflection failure
      * returns defaultValue.
      */
     static boolean getLimitAdTrackingFromClient(Object AdvertisingIdClientInfoInstance, boolean defaultValue) {
        try {
            Boolean limitAdTracking = (Boolean) ReflectionInvoker.forMethod(AdvertisingIdClientInfoInstance, "isLimitAdTrackingEnabled").invoke();
            if (limitAdTracking != null) {
                return limitAdTracking.booleanValue();
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * Returns null until a fetch has stored a non-null ID.
     */
    static String getStoredAdvertisingId(Context context) {
        return PreferenceStore.getPreferences(context).getString("advertisingId", null);
    }

    /**
     * If constructing or submitting the task throws, the callback is still called once, here and
     * on the caller's thread.
     */
    public static void fetchAdvertisingInfo(Context context, final AdvertisingIdCallback listener) {
        try {
            FetchAdvertisingInfoTask task = new FetchAdvertisingInfoTask(context, listener);
            TaskExecutor.execute(task, new Void[0]);
        } catch (Exception e) {
            SdkLog.error("Error executing FetchAdvertisingInfoTask", e);
            
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

   
    /**
     * When both keys already exist, no fetch runs and listener is called directly on the caller's
     * thread, so listener must be non-null in that case.
     */
    public static void fetchAdvertisingInfoIfNeeded(Context context, AdvertisingIdCallback listener) {
        if (!hasStoredAdvertisingInfo(context)) {
            fetchAdvertisingInfo(context, listener);
        } else {
            listener.onComplete();
        }
    }

    /**
     * Only an Integer result of 0 counts as available. A missing class, a failed call, a null
     * result or a non-Integer result gives false.
     */
    static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            Object result =                     
                    ReflectionInvoker.forMethod(null, "isGooglePlayServicesAvailable")
                            .onClass(Class.forName(googlePlayServicesUtilClass))
                            .withParameter(Context.class, context)
                            .invoke();

            if (result != null && ((Integer) result).intValue() == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without Play services this returns the flag stored by the fallback path, or false if none.
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        if(isGooglePlayServicesAvailable(context)){
           return PreferenceStore.getPreferences(context).getBoolean("isLimitAdTrackingEnabled", false);
        }
        else{
            return PreferenceStore.getPreferences(context).getBoolean("isLimitAdTrackingEnabled", false);
        }
    }

    /**
     * Both keys must be present. storeClientAdvertisingInfo stores a null ID when getId fails, and
     * a null putString removes that key, so such a fetch does not count and
     * fetchAdvertisingInfoIfNeeded will fetch again.
     */
    static boolean hasStoredAdvertisingInfo(Context context) {
        SharedPreferences preferences = PreferenceStore.getPreferences(context);
        return preferences.contains("advertisingId") &&
                preferences.contains("isLimitAdTrackingEnabled");
    }

    /**
     * Talks to the advertising-ID service through raw binder transactions; the task uses it when
     * the reflection path reports Play services unavailable.
     */
    private abstract static class AdvertisingInfoFetcher {

        public static final class AdvertisingIdInfo {
            private final String advertisingId;
            private final boolean limitAdTracking;

            AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
                this.advertisingId = advertisingId;
                this.limitAdTracking = limitAdTracking;
            }

            public String getAdvertisingId() {
                return this.advertisingId;
            }

            public boolean isLimitAdTracking() {
                return this.limitAdTracking;
            }
        }

        /**
         * Blocks until the service connects, so it must run off the main thread. The steps are:
         * reject the main looper, check that the package is installed, bind, wait for the binder,
         * run two transactions, and unbind in finally. Any Throwable, checked or not, leaves
         * through sneakyThrow unchanged, and doInBackground catches it.
         */
        public static AdvertisingIdInfo fetchInfo(Context context) {
            try {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot be called from the main thread");
                }

                // Throws when that package is not installed, which ends the fetch before any bind
                // happens.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);

                BinderWaiter connection = new BinderWaiter();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");

                // A false return means no binding was made, so there is nothing to unbind and an
                // IOException is raised instead.
                if (context.bindService(intent, connection, 1)) {
                    try {
                        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(connection.takeBinder());
                        // true is passed to isLimitAdTracking, which writes it as the request's
                        // int argument.
                        return new AdvertisingIdInfo(proxy.getAdvertisingId(), proxy.isLimitAdTracking(true));
                    } finally {
                        // Unbinds even when takeBinder or a transaction throws, so the service
                        // connection is not leaked.
                        context.unbindService(connection);
                    }
                } else {
                    throw new IOException("Google Play connection failed");
                }
            }  catch(Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Hands the binder from the connection callback to the waiting worker thread through a
         * queue that holds one element.
         */
        private static final class BinderWaiter implements ServiceConnection {


            private final LinkedBlockingQueue binderQueue;

            /**
             * Set on the first takeBinder call; a second call throws IllegalStateException, so
             * each waiter can be used only once.
             */
            boolean connected;

            private BinderWaiter() {
                this.connected = false;
                this.binderQueue = new LinkedBlockingQueue(1);
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    this.binderQueue.put(service);
                } catch (InterruptedException e) {
                }
            }

            public void onServiceDisconnected(ComponentName name) {
            }

            /**
             * Blocks with no timeout until onServiceConnected puts the binder in the queue.
             */
            public IBinder takeBinder() throws InterruptedException {
                if (this.connected) {
                    throw new IllegalStateException();
                }
                this.connected = true;
                return (IBinder) this.binderQueue.take();
            }
        }

        /**
         * Minimal client proxy. Each call writes the interface token, transacts with a fixed code,
         * rethrows any remote exception through readException, and then reads the result.
         */
        private static final class AdvertisingIdServiceProxy  implements IInterface {

            private IBinder binder;

            public AdvertisingIdServiceProxy(IBinder binder) {
                this.binder = binder;
            }




            public IBinder asBinder() {

                return binder;
            }

            public String getAdvertisingId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                // The Parcels come from a shared pool and are recycled in finally, even when
                // transact or readException throws.
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    return id;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isLimitAdTracking(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    data.writeInt(paramBoolean ? 1 : 0);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    // Any non-zero int reads as true.
                    return value != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
