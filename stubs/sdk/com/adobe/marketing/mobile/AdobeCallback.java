// Stands in for the Adobe Mobile SDK's AdobeCallback (com.adobe.marketing.mobile is not served).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
