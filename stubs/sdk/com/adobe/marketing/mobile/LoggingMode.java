// Stands in for the Adobe Mobile SDK's LoggingMode (com.adobe.marketing.mobile is not served).
package com.adobe.marketing.mobile;

public enum LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }
