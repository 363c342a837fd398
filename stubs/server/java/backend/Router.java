package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The route table: (method, path pattern) -> handler. A pattern is the full path from the server
 * root, e.g. "/v1/login" or "/v2/mail/{id}/update"; a {name} segment matches one path segment and
 * is read with request.param("name"). A trailing '/' on a request path is ignored. When several
 * patterns match, the one with the most literal segments wins.
 */
public class Router {

    /** One endpoint's work. Throw ApiError to answer with an error status. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        int literals() {
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{")) {
                    count++;
                }
            }
            return count;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void patch(String pattern, Handler handler) {
        add("PATCH", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    /** Finds the handler and fills the request's path parameters; 404 or 405 when there is none. */
    Handler find(Request request) {
        String[] path = split(request.path);
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(request.method) && (best == null || route.literals() > best.literals())) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            throw pathKnown ? new ApiError(405, "Method Not Allowed") : ApiError.notFound("Not Found");
        }
        request.pathParams.putAll(bestParams);
        return best.handler;
    }

    static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
