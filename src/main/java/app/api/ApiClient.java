package app.api;

/** The client ServiceFactory hands to the graph; no job calls it. */
public class ApiClient {
}
