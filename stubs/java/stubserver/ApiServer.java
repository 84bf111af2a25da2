/*
 * Stand-in for the app's backend (it can't be had here): a small HTTP server on loopback that keeps
 * its state in memory and answers in the backend's envelope {"code", "msg", "data"}.
 * Each area of the API registers its routes from its own class (AccountApi, ...).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class ApiServer extends NanoHTTPD {
    private static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    public final Users users = new Users();
    public final Messages messages = new Messages();
    public final File uploadDir;
    private final List<String> uploads = new ArrayList<>();
    public final AccountApi account;
    public final FriendApi friends;
    public final PostApi posts;
    public final MatchApi matching;

    public ApiServer(int port) throws IOException {
        super("127.0.0.1", port);
        uploadDir = Files.createTempDirectory("kanni-uploads").toFile();
        account = AccountApi.register(this);
        MineApi.register(this);
        friends = FriendApi.register(this);
        posts = PostApi.register(this);
        matching = MatchApi.register(this);
    }

    /** Starts a server on a free loopback port (0) or the given one. */
    public static ApiServer startOn(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in on " + server.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    /** Keeps an uploaded file's address under a new id, which requests may name it by. */
    public synchronized String addUpload(String url) {
        uploads.add(url);
        return String.valueOf(uploads.size());
    }

    /** The address an upload id stands for; anything else is taken as an address already. */
    public synchronized String uploadUrl(String idOrUrl) {
        try {
            return uploads.get(Integer.parseInt(idOrUrl) - 1);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return idOrUrl;
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (path.startsWith("/uploads/")) {
            return serveUpload(path.substring("/uploads/".length()));
        }
        if (session.getMethod() == Method.PUT) {
            return storeObject(session, path);
        }
        Handler handler = routes.get(path);
        if (handler == null && new File(uploadDir, objectName(path)).isFile()) {
            return serveUpload(objectName(path));
        }
        if (handler == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no route " + path);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Call call = new Call(session);
            Object data = handler.handle(call);
            reply.put("code", "1");
            reply.put("msg", call.msg);
            reply.put("data", data);
        } catch (Refused e) {
            reply.put("code", String.valueOf(e.code));
            reply.put("msg", e.getMessage());
            reply.put("data", null);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    /** The OSS client's upload (PUT /bucket/key): kept so that GET of the same path serves it. */
    private Response storeObject(IHTTPSession session, String path) {
        try {
            Map<String, String> body = new HashMap<>();
            session.parseBody(body);
            Files.copy(new File(body.get("content")).toPath(), new File(uploadDir, objectName(path)).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        Response response = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
        // The ETag here is the hex hash code of the path, so uploading other content under the
        // same key gives the same tag, whereas object storage derives a simple upload's ETag from
        // the MD5 of its content.
        response.addHeader("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
        return response;
    }

    private static String objectName(String path) {
        return "oss" + path.replace('/', '_');
    }

    private Response serveUpload(String name) {
        File file = new File(uploadDir, name);
        if (name.contains("/") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no file");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                    new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }

    public interface Handler {
        Object handle(Call call) throws Refused;
    }

    /** A refused request: code 0 unless another is given (520 for "nobody yet" and the like). */
    public static class Refused extends Exception {
        final int code;

        public Refused(String msg) {
            this(0, msg);
        }

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form, JSON or multipart), files and logged-in user. */
    public class Call {
        private final Map<String, String> params = new HashMap<>();
        public final List<File> files = new ArrayList<>();
        public final Users.User user;
        public String msg = "ok";

        Call(IHTTPSession session) throws IOException, ResponseException {
            Map<String, String> body = new LinkedHashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(body);
            }
            for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
                params.put(param.getKey(), param.getValue().get(0));
            }
            String json = body.get("postData");
            if (json != null && json.trim().startsWith("{")) {
                Map<?, ?> map = GSON.fromJson(json, Map.class);
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            for (Map.Entry<String, String> part : body.entrySet()) {
                if (part.getKey().startsWith("file")) {
                    File stored = new File(uploadDir, System.nanoTime() + "_" + new File(part.getValue()).getName());
                    Files.copy(new File(part.getValue()).toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    files.add(stored);
                }
            }
            user = users.byToken(session.getHeaders().get("token"));
        }

        public String param(String key) throws Refused {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                throw new Refused("缺少参数 " + key);
            }
            return value;
        }

        public String optParam(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }

        public int intParam(String key) throws Refused {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                throw new Refused("参数错误 " + key);
            }
        }

        /** The logged-in user; a request without a valid token is answered 401. */
        public Users.User me() throws Refused {
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return user;
        }

        public String fileUrl(File file) {
            return baseUrl() + "uploads/" + file.getName();
        }
    }
}
