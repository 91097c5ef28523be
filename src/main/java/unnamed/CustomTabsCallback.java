/*
 * Defines a Binder callback interface, with Stub as the receiving side. Each incoming transaction
 * code selects one case in Stub.onTransact. That case reads the arguments from the parcel in the
 * order the sender wrote them, then calls the matching abstract method that a subclass implements.
 * Nullable Bundle and Uri values travel behind an int presence flag, which ParcelHelper handles.
 * The code numbers and the argument order form the contract with the sender, so changing either
 * breaks existing callers.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {

    /**
     * Interface token that incoming calls are checked against and that INTERFACE_TRANSACTION
     * returns; the replace turns each dollar sign into a dot.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    void onNavigationEvent(int navigationEvent, Bundle extras);

    void onExtraCallback(String callbackName, Bundle args);

    void onMessageChannelReady(final Bundle extras);

    void onRelationshipValidationResult(
            int relation, Uri requestedOrigin, boolean result, Bundle extras);

    void onActivityResized(final int height, final int width, final int top, final int right, final int bottom, final Bundle extras);

    Bundle extraCallbackWithResult(final String callbackName, final Bundle args);

    void onPostMessage(final String message, final Bundle extras);

    void onWarmupCompleted(final Bundle extras);

    void onPostMessageAck(final Bundle extras);

    void onVerticalScrollEvent(final Bundle extras);

    void onLayoutChange(final int bottom, final int top, final Bundle extras);

    abstract class ParcelHelper {

        /**
         * Reads the presence flag first. A 0 means the sender wrote null and nothing follows; any
         * other value means the object's data follows and the creator rebuilds it.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Mirror of readParcelable: writes 1 followed by the object, or a lone 0 for null, so the
         * reader knows whether to call the creator.
         */
        private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

    }

    abstract class Stub extends Binder implements CustomTabsCallback {

        /**
         * Codes are matched by value, not by the order they are declared in, and each must equal
         * the code the sender uses; for example, 7 reaches extraCallbackWithResult.
         */
        static final int TRANSACTION_onNavigationEvent = 2;
        static final int TRANSACTION_onExtraCallback = 5;
        static final int TRANSACTION_onMessageChannelReady = 4;
        static final int TRANSACTION_onRelationshipValidationResult = 6;
        static final int TRANSACTION_onActivityResized = 10;
        static final int TRANSACTION_extraCallbackWithResult = 7;
        static final int TRANSACTION_onPostMessage = 3;
        static final int TRANSACTION_onWarmupCompleted = 9;
        static final int TRANSACTION_onPostMessageAck = 11;
        static final int TRANSACTION_onVerticalScrollEvent = 12;
        static final int TRANSACTION_onLayoutChange = 8;


        /**
         * Registers this object under DESCRIPTOR so that a caller in the same process gets it back
         * from queryLocalInterface instead of a proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int innerCode = code;
            String innerDescriptor = DESCRIPTOR;
            // Only ordinary call codes carry an interface token; enforceInterface throws when the
            // token in the parcel differs from DESCRIPTOR.
            if (innerCode >= FIRST_CALL_TRANSACTION && innerCode <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(innerDescriptor);
            }

            // Interface queries fall outside the call range, so they skip the token check and
            // simply receive the descriptor.
            if (innerCode == INTERFACE_TRANSACTION) {
                reply.writeString(innerDescriptor);
                return true;
            }

            switch (innerCode) {
                case TRANSACTION_onNavigationEvent:
                    onNavigationEvent(data.readInt(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onPostMessage:
                    onPostMessage(data.readString(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onMessageChannelReady:
                    onMessageChannelReady((Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    break;
                case TRANSACTION_onExtraCallback:
                    onExtraCallback(data.readString(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    break;
                case TRANSACTION_onRelationshipValidationResult:
                    // Reads an int, a flagged Uri, an int taken as a boolean (any non-zero value
                    // is true) and a flagged Bundle, in exactly the writer's order.
                    onRelationshipValidationResult(data.readInt(), (Uri) ParcelHelper.readParcelable(data, Uri.CREATOR), data.readInt() != 0, (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_extraCallbackWithResult:
                    // The only case that returns data: the no-exception header comes first, then
                    // the result Bundle with its presence flag, so a null result reads back as
                    // null.
                    Bundle bResult = extraCallbackWithResult(data.readString(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    Stub.ParcelHelper.writeParcelable(reply, bResult, 1);
                    break;
                case TRANSACTION_onLayoutChange:
                    onLayoutChange(data.readInt(), data.readInt(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onWarmupCompleted:
                    onWarmupCompleted((Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onActivityResized:
                    onActivityResized(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onPostMessageAck:
                    onPostMessageAck((Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_onVerticalScrollEvent:
                    onVerticalScrollEvent((Bundle) Stub.ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    break;
                // Unknown codes go to Binder's default handling, whose return value tells the
                // caller whether the code was handled.
                default:
                    return super.onTransact(innerCode, data, reply, flags);
            }
            return true;
        }
    }

}
