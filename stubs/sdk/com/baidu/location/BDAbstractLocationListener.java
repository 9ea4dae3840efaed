// Stand-in for the location SDK com.baidu.location (no package registry serves it): receives the fixes LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
