package backend;

/**
 * One area of the API (accounts, resumes, tasks ...): it adds its routes to the router and may
 * keep its own state. BackendServer.AREAS lists the areas the server starts with.
 */
public interface Area {
    void register(Router router, Store store);
}
