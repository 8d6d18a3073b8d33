/*
 * Receives attribution data as one String through a single method.
 */
package app.attribution;

public interface AttributionCallback {
    void onAttributionData(String data);
}
