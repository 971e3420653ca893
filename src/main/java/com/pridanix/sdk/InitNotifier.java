/*
 * Receives the SDK's init outcome: data on success, a message and detail on failure.
 */
package com.pridanix.sdk;

public interface InitNotifier {

    void onSuccess(String data);

    void onFailed(String msg, String detail);
}
