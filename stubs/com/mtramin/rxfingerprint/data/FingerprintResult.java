// Stand-in for RxFingerprint's FingerprintResult: the kinds of fingerprint callback.
package com.mtramin.rxfingerprint.data;

public enum FingerprintResult {FAILED, HELP, AUTHENTICATED}
