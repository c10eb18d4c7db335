// Stand-in for RxFingerprint: fingerprint authentication through the platform FingerprintManager,
// each callback emitted as a FingerprintAuthenticationResult.
package com.mtramin.rxfingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.mtramin.rxfingerprint.data.FingerprintAuthenticationResult;
import com.mtramin.rxfingerprint.data.FingerprintResult;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RxFingerprint {

    /** True when there is no fingerprint manager, no sensor, or no enrolled fingerprint. */
    public static boolean isUnavailable(Context context) {
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints();
    }

    /** Listens for fingerprints while subscribed; unsubscribing cancels the listening. */
    public static Observable<FingerprintAuthenticationResult> authenticate(Context context) {
        return Observable.create(subscriber -> {
            CancellationSignal signal = new CancellationSignal();
            subscriber.add(Subscriptions.create(signal::cancel));
            // Availability is not checked first, so with no fingerprint manager this throws;
            // RxFingerprint emits a FingerprintUnavailableException instead.
            context.getSystemService(FingerprintManager.class).authenticate(null, signal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            subscriber.onNext(new FingerprintAuthenticationResult(FingerprintResult.AUTHENTICATED, null));
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            subscriber.onNext(new FingerprintAuthenticationResult(FingerprintResult.FAILED, null));
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            subscriber.onNext(new FingerprintAuthenticationResult(FingerprintResult.HELP, String.valueOf(helpString)));
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // The error is a plain Exception carrying errString here, not
                            // RxFingerprint's FingerprintAuthenticationException.
                            subscriber.onError(new Exception(String.valueOf(errString)));
                        }
                    }, null);
        });
    }
}
