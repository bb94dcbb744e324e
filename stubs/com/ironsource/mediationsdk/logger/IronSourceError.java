// Stand-in for IronSource's error type: the stand-in IronSource never fails, so none is created.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
