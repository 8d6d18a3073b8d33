/*
 * Tests the sign-in Parcelable classes and their binder glue. Each class is written and then read
 * back through its CREATOR, and the copies are compared by their marshalled bytes. A hand-built
 * SafeParcel object checks that unknown field ids are skipped and that missing fields take
 * defaults. SignInCallbacksStub is driven by transact with each code it accepts.
 * SignInServiceProxy's outgoing call is read by a local Binder in the same order the service would
 * read it.
 */
package app.signin;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import J2.M_2;
import J2.O_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Leaf classes need no app start: a plain Application stands in for MainApp.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInParcelsTest {
    /**
     * Written first into each call's data, so the stub accepts the call as addressed to its
     * interface.
     */
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    @Test
    public void parcelsRoundTripThroughTheirCreators() {
        SignInRequest request = roundTrip(new SignInRequest(3, new M_2(7)), SignInRequest.CREATOR);
        assertEquals(3, request.versionCode);
        // Comparing the re-marshalled copy byte for byte covers every field, including those no
        // getter exposes.
        assertArrayEquals(bytes(new SignInRequest(3, new M_2(7))), bytes(request));

        ConnectionResult failure = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
        SignInResponse response = roundTrip(new SignInResponse(2, failure, new O_2(5)), SignInResponse.CREATOR);
        assertEquals(2, response.versionCode);
        assertEquals(failure, response.getConnectionResult());
        // The response is checked the same way, which also covers the ConnectionResult and the
        // nested O_2 value.
        assertArrayEquals(bytes(new SignInResponse(2, failure, new O_2(5))), bytes(response));

        SignInResult result = new SignInResult(1, 0, new Intent("leaf.ACTION"));
        assertArrayEquals(bytes(result), bytes(roundTrip(result, SignInResult.CREATOR)));

        SignInListResult list = new SignInListResult(Arrays.asList("a", "b"), "token");
        assertArrayEquals(bytes(list), bytes(roundTrip(list, SignInListResult.CREATOR)));
    }

    @Test
    public void absentFieldsTakeDefaultsAndUnknownIdsAreSkipped() {
        // The object holds only an int under id 9 and a string under id 8, and the same parcel is
        // rewound to 0 for each CREATOR in turn.
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeString(parcel, 8, "ignored", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);

        parcel.setDataPosition(0);
        SignInRequest request = SignInRequest.CREATOR.createFromParcel(parcel);
        // Neither id is one SignInRequest reads, so versionCode keeps 0 and account stays null,
        // yet the whole object is consumed, as position equal to size shows.
        assertEquals(0, request.versionCode);
        assertNull(request.account);
        assertEquals(parcel.dataSize(), parcel.dataPosition());

        parcel.setDataPosition(0);
        SignInResponse response = SignInResponse.CREATOR.createFromParcel(parcel);
        assertNull(response.getConnectionResult());
        assertNull(response.getResolution());

        parcel.setDataPosition(0);
        // With no fields, SignInResult's code is 0 and reports success, while SignInListResult
        // reports canceled.
        assertEquals(Status.RESULT_SUCCESS, SignInResult.CREATOR.createFromParcel(parcel).getStatus());
        parcel.setDataPosition(0);
        assertEquals(Status.RESULT_CANCELED, SignInListResult.CREATOR.createFromParcel(parcel).getStatus());
        parcel.recycle();
    }

    @Test
    public void signInResultStatusIsSuccessOnlyForZero() {
        // Only code 0 maps to success; both 4 and -1 give RESULT_CANCELED.
        assertTrue(new SignInResult(1, 0, null).getStatus().isSuccess());
        assertEquals(Status.RESULT_CANCELED, new SignInResult(1, 4, null).getStatus());
        assertEquals(Status.RESULT_CANCELED, new SignInResult(1, -1, null).getStatus());
    }

    @Test
    public void callbacksStubAnswersItsCodesAndForwardsTheResponse() throws RemoteException {
        List<SignInResponse> received = new ArrayList<>();
        SignInCallbacksStub stub = new SignInCallbacksStub() {
            @Override
            public void onSignInResult(SignInResponse response) {
                received.add(response);
            }
        };
        ConnectionResult ok = new ConnectionResult(ConnectionResult.SUCCESS);

        // Codes 3, 4, 6, 7 and 9 are accepted and answered with an empty reply without reaching
        // onSignInResult.
        assertEmptyReply(stub, 3, ok, new SignInResult(1, 0, null));
        assertEmptyReply(stub, 4, Status.RESULT_SUCCESS);
        assertEmptyReply(stub, 6, Status.RESULT_CANCELED);
        assertEmptyReply(stub, 7, Status.RESULT_SUCCESS, null);
        assertEmptyReply(stub, 9, new SignInListResult(new ArrayList<>(), null));
        assertTrue(received.isEmpty());

        // Only code 8 forwards its response to onSignInResult.
        assertEmptyReply(stub, 8, new SignInResponse(1, ok, new O_2(1)));
        assertEquals(1, received.size());
        assertEquals(ok, received.get(0).getConnectionResult());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        // Code 5 is not one the stub handles: transact returns false and the reply stays empty.
        assertFalse(stub.transact(5, data, reply, 0));
        assertEquals(0, reply.dataSize());
    }

    @Test
    public void signInSendsTransaction12WithRequestThenCallbacks() throws RemoteException {
        SignInCallbacksStub callbacks = new SignInCallbacksStub() {
            @Override
            public void onSignInResult(SignInResponse response) {
            }
        };
        ServiceBinder service = new ServiceBinder();

        // The proxy sends code 12 carrying the interface token, then the request, then the
        // callbacks binder. ServiceBinder reads them in that order, so any change to the write
        // order breaks these assertions.
        new SignInServiceProxy(service).signIn(new SignInRequest(4, new M_2(2)), callbacks);

        assertEquals(12, service.code);
        assertEquals(4, service.request.versionCode);
        assertNotNull(service.request.account);
        // In a single process the binder read back is the local callbacks object itself.
        assertSame(callbacks, service.callbacks);
    }

    /**
     * Sends one call and asserts it was handled. readException throws if the stub wrote an
     * exception, and zero bytes must remain after that header.
     */
    private static void assertEmptyReply(SignInCallbacksStub stub, int code, Parcelable... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        for (Parcelable arg : args) {
            W2.c_2.c(data, arg);
        }
        assertTrue(stub.transact(code, data, reply, 0));
        // Rewinds the reply so readException starts at the header the stub wrote.
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(0, reply.dataAvail());
        data.recycle();
        reply.recycle();
    }

    /**
     * Writes the value with flags 0 and rewinds before the creator reads, since reading starts at
     * the current position.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    // Stands in for the sign-in service's binder: reads the call the way the service would.
    private static class ServiceBinder extends Binder {
        int code;
        SignInRequest request;
        IBinder callbacks;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws when the call carries another descriptor, so a proxy using
            // the wrong interface fails here.
            data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
            this.code = code;
            request = W2.c_2.a(data, SignInRequest.CREATOR);
            callbacks = data.readStrongBinder();
            reply.writeNoException();
            return true;
        }
    }
}
