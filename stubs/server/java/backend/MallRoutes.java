package backend;

/**
 * Routes of one area of the app (filled in by that area's work).
 */
public class MallRoutes implements Area {
    @Override
    public void register(Router router, Store store) {
    }
}
