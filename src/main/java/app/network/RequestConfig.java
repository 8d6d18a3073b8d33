package app.network;

/** The request settings of the graph; no job reads them. */
public class RequestConfig {
}
