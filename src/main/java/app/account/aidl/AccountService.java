/*
 * Declares a Binder interface that returns a token string for an Account. The nested stub's
 * asInterface gives back the in-process implementation when the binder has one, and otherwise
 * wraps the binder in a proxy. The proxy marshals each call into a request parcel, sends it as
 * transaction 4, rethrows any exception recorded in the reply, and reads the string result.
 * ParcelHelper writes the account so that null can still be told apart.
 */
package app.account.aidl;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AccountService extends IInterface {
    String getAccountToken(Account account) throws RemoteException;

    abstract class AccountServiceStub extends Binder implements AccountService {
        public static AccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Use the local implementation when in the same process, otherwise a proxy.
            IInterface queryLocalInterface = obj.queryLocalInterface("com.xiaomi.accountsdk.account.IXiaomiAccountService");
            // A local object that does not implement AccountService is treated like a remote one
            // and wrapped in a proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof AccountService)) ? new AccountServiceProxy(obj) : (AccountService) queryLocalInterface;
        }
        
        private static class AccountServiceProxy implements AccountService {
            private IBinder remote;

            AccountServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // AccountService
            public String getAccountToken(Account account) throws RemoteException {
                // The request and reply parcels come from a pool, and both are recycled in the
                // finally block even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor written here is the same string asInterface looks up, and it
                    // goes ahead of the arguments.
                    obtain.writeInterfaceToken("com.xiaomi.accountsdk.account.IXiaomiAccountService");
                    ParcelHelper.writeNullableParcelable(obtain, account, 0);
                    // Flags 0 make this a blocking call that waits for the reply parcel to be
                    // filled.
                    this.remote.transact(4, obtain, obtain2, 0);
                    // This must run before readString, because the reply starts with the exception
                    // status.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    abstract class ParcelHelper {
        /**
         * Writes 1 followed by the object's fields, or a lone 0 for null; a null account therefore
         * costs a single int.
         */
        private static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
