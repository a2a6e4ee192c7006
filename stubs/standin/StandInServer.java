package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, on this machine, for the three servers of the institution the app talks to, all on one base URL:
 * the student web service (POST /MovilWS/rest/student/validate), the notification registration server
 * (POST /notifications/register.php) and the Bienestar WCF service (/Servicios/Servicio_*.svc/...), plus the
 * placeholder images the Bienestar data points at (/img/&lt;name&gt;.png). Its data is the sample in
 * /standin/data.json; "{base}" in that data becomes this server's base URL, periods and dates there are
 * counted from today, so the answers fit the day the run happens.
 */
public class StandInServer {

    /**
     * Groups are service, method and any trailing segments:
     * "/Servicios/Servicio_Horario.svc/getHorario/7" gives call "Horario/getHorario" and group 3
     * "/7", so args is ["7"].
     */
    private static final Pattern SERVICE = Pattern.compile("/Servicios/Servicio_(\\w+)\\.svc/(\\w+)((?:/[^/]+)*)/?");
    private static final Pattern IMAGE_REF = Pattern.compile("\\{base\\}/img/([A-Za-z0-9_-]+)\\.png");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
    /** Light tints that no row or toolbar colour of data.json uses, so an image shows against its row. */
    private static final int[] PALETTE = {0x81d4fa, 0xa5d6a7, 0xffcc80, 0xce93d8, 0xf48fb1, 0xfff59d, 0x80cbc4, 0xb0bec5};

    /** Bienestar methods answered with a data list as it is, by "Service/method". */
    private static final Map<String, String> LISTS = new HashMap<>();
    static {
        LISTS.put("TipoModulo/getModulos", "modulos");
        LISTS.put("Parametro/getParametros", "parametros");
        LISTS.put("ConvenioPromocion/getConveniosPromociones", "convenios");
        LISTS.put("TallerArtistico/getTalleresArtisticos", "talleres");
        LISTS.put("DeporteRecreativo/getDeportesRecreativos", "deportes");
        LISTS.put("RutinaEntrenamiento/getRutinasEntrenamiento", "rutinas");
        LISTS.put("ApoyoEconomico/getApoyosEconomicos", "apoyos");
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JSONObject data;
    private final Set<String> images = new HashSet<>();
    private final List<JSONObject> outbox = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final Map<String, String> registrations = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Reply json(Object value) { return new Reply(200, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8)); }
        static Reply text(int status, String text) { return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }
    }

    private StandInServer(int port) throws IOException, JSONException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json");
        if (in == null) throw new IllegalStateException("Falta /standin/data.json en el classpath");
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        data = new JSONObject(text);
        Matcher m = IMAGE_REF.matcher(text);
        while (m.find()) images.add(m.group(1));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("data.json no es JSON válido", e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return baseUrl; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The mails accepted by sendMail, in arrival order (To, Subject, Body). */
    public List<JSONObject> getOutbox() {
        synchronized (outbox) { return new ArrayList<>(outbox); }
    }

    /** The registrations kept by register.php: regId -> deviceId. */
    public Map<String, String> getRegistrations() {
        synchronized (registrations) { return new LinkedHashMap<>(registrations); }
    }

    /** Starts on args[0] or a free port and prints the base URL; the server's own thread keeps it running until killed. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
        } catch (Exception e) {
            reply = Reply.text(500, "Error interno: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // A length of -1 tells HttpServer there is no body; passing 0 would switch it to chunked
        // encoding.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply route(String method, String path, String body) throws Exception {
        boolean get = "GET".equals(method), post = "POST".equals(method);
        if (path.equals("/MovilWS/rest/student/validate")) {
            if (!post) return Reply.text(405, "Use POST");
            JSONObject request = parse(body);
            return request == null ? Reply.text(400, "El cuerpo no es JSON") : Reply.json(validate(request));
        }
        if (path.equals("/notifications/register.php")) {
            if (!post) return Reply.text(405, "Use POST");
            Map<String, String> form = parseForm(body);
            String regId = form.get("regId"), deviceId = form.get("deviceId");
            boolean ok = regId != null && !regId.isEmpty() && deviceId != null && !deviceId.isEmpty();
            if (ok) registrations.put(regId, deviceId);
            return Reply.json(new JSONObject().put("wasRegister", ok));
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String name = path.substring(5, path.length() - 4);
            if (!images.contains(name)) return Reply.text(404, "No encontrado");
            return get ? new Reply(200, "image/png", png(name)) : Reply.text(405, "Use GET");
        }
        Matcher m = SERVICE.matcher(path);
        if (!m.matches()) return Reply.text(404, "No encontrado");
        String call = m.group(1) + "/" + m.group(2);
        String[] args = m.group(3).isEmpty() ? new String[0] : m.group(3).substring(1).split("/");
        if (call.equals("EnvioMail/sendMail") && args.length == 0) {
            if (!post) return Reply.text(405, "Use POST");
            JSONObject request = parse(body);
            return request == null ? Reply.text(400, "El cuerpo no es JSON") : result("sendMail", sendMail(request));
        }
        int[] n = new int[args.length];
        try {
            for (int i = 0; i < args.length; i++) n[i] = Integer.parseInt(args[i]);
        } catch (NumberFormatException e) {
            return Reply.text(400, "Parámetro no numérico");
        }
        // The call is looked up before the method is checked, so an unknown call gets 404 even on
        // POST. A known call that is not GET gets 405, even when bienestar built its own error
        // Reply.
        Object value = bienestar(call, n);
        if (value == null) return Reply.text(404, "No encontrado");
        if (!get) return Reply.text(405, "Use GET");
        return value instanceof Reply ? (Reply) value : result(m.group(2), value);
    }

    private static Reply result(String method, Object value) throws JSONException {
        return Reply.json(new JSONObject().put(method + "Result", value));
    }

    // ---------------------------------------------------------------- Bienestar

    /** The value of a Bienestar GET call, or null for an unknown call or a wrong argument count. */
    private Object bienestar(String call, int[] n) throws Exception {
        if (LISTS.containsKey(call) && n.length == 0) return resolve(data.getJSONArray(LISTS.get(call)));
        switch (call + "/" + n.length) {
            case "DatoModulo/getDatosModulo/1": return firstWith("datosModulo", "IdTipoModulo", n[0]);
            case "Horario/getHorario/1": {
                Object h = firstWith("horarios", "IdHorario", n[0]);
                if (h == JSONObject.NULL) return h;
                JSONObject horario = (JSONObject) h;
                JSONArray jornadas = (JSONArray) horario.remove("jornadas");
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < jornadas.length(); i++) {
                    JSONArray j = jornadas.getJSONArray(i);
                    if (i > 0) text.append(';');
                    for (int k = 0; k < j.length(); k++) text.append(k > 0 ? "-" : "").append(j.getString(k));
                }
                return horario.put("DatosHorario", text.toString());
            }
            case "DetalleRutinaEntrenamiento/getDetallesRutinaEntrenamiento/1": {
                JSONArray all = resolve(data.getJSONArray("detallesRutina")), list = new JSONArray();
                for (int i = 0; i < all.length(); i++)
                    if (all.getJSONObject(i).getInt("IdRutinaEntrenamiento") == n[0]) list.put(all.get(i));
                return list;
            }
            case "Noticia/getNoticias/0": {
                List<JSONObject> list = objects(resolve(data.getJSONArray("noticias")));
                Collections.sort(list, (a, b) -> a.optInt("diasAtras") - b.optInt("diasAtras"));
                for (JSONObject item : list) item.put("FechaPublicacion", wcfDate(dayAt(-take(item, "diasAtras"))));
                return new JSONArray(list);
            }
            case "OportunidadLaboral/getOportunidadesLaborales/0": {
                JSONArray list = new JSONArray();
                for (JSONObject item : objects(resolve(data.getJSONArray("oportunidades")))) {
                    int days = take(item, "diasParaCierre");
                    if (days >= 0) list.put(item.put("FechaCierre", wcfDate(dayAt(days))));
                }
                return list;
            }
            case "Evento/getEventos/2": {
                if (n[0] < 1 || n[0] > 12) return Reply.text(400, "Mes fuera de rango");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject item : objects(resolve(data.getJSONArray("eventos")))) {
                    Calendar start = dayAt(0);
                    start.set(Calendar.DAY_OF_MONTH, 1);
                    start.add(Calendar.MONTH, take(item, "mesRelativo"));
                    // Clamps the day to the month's length, so a "dia" of 31 in a 30-day month
                    // falls on day 30 rather than rolling into the next month.
                    start.set(Calendar.DAY_OF_MONTH, Math.min(take(item, "dia"), start.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    Calendar end = (Calendar) start.clone();
                    end.add(Calendar.DAY_OF_MONTH, take(item, "duracionDias"));
                    if (start.get(Calendar.MONTH) + 1 != n[0] || start.get(Calendar.YEAR) != n[1]) continue;
                    Object module = firstWith("modulos", "IdTipoModulo", item.getInt("IdTipoModulo"));
                    item.put("Color", module == JSONObject.NULL ? "#0091d2" : ((JSONObject) module).getString("Color"));
                    item.put("FechaInicio", wcfDate(start)).put("FechaFin", wcfDate(end));
                    item.put("HoraInicio", wcfTime(item.getString("HoraInicio"))).put("HoraFin", wcfTime(item.getString("HoraFin")));
                    item.put("_orden", start.getTimeInMillis());
                    list.add(item);
                }
                // "_orden" carries the start instant only for this sort and is stripped before the
                // list is returned.
                Collections.sort(list, (a, b) -> Long.compare(a.optLong("_orden"), b.optLong("_orden")));
                for (JSONObject item : list) item.remove("_orden");
                return new JSONArray(list);
            }
            default: return null;
        }
    }

    /** sendMail: keeps a mail with a valid recipient in the outbox. */
    private boolean sendMail(JSONObject request) throws JSONException {
        JSONObject correo = request.optJSONObject("correo");
        String to = correo == null ? "" : correo.optString("To").trim();
        if (!EMAIL.matcher(to).matches()) return false;
        outbox.add(new JSONObject().put("To", to).put("Subject", correo.optString("Subject")).put("Body", correo.optString("Body")));
        return true;
    }

    /** A copy of the first element of a data list whose key has the value, or JSON null. */
    private Object firstWith(String list, String key, int value) throws JSONException {
        JSONArray all = data.getJSONArray(list);
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optInt(key, Integer.MIN_VALUE) == value) return resolve(all.getJSONObject(i));
        return JSONObject.NULL;
    }

    // ---------------------------------------------------------------- Student service

    private JSONObject validate(JSONObject request) throws Exception {
        String number = request.optString("docNumber").trim();
        String pass = request.optString("pass").trim().toLowerCase(Locale.ROOT);
        int docType = request.optInt("docType", -1);
        int year = toInt(request.optString("year")), semester = toInt(request.optString("semester"));
        if (number.isEmpty() || pass.isEmpty() || year < 1 || (semester != 1 && semester != 2))
            return error("3", "La solicitud está incompleta: envíe tipo y número de documento, contraseña y periodo.");
        JSONObject student = null;
        for (JSONObject s : objects(data.getJSONArray("estudiantes")))
            if (s.getInt("tipoDocumento") == docType && s.getString("documento").equals(number)) student = resolve(s);
        if (student == null || !sha256(student.getString("clave")).equals(pass))
            return error("1", "Usuario o contraseña incorrectos.");
        // Counts periods between today's default and the requested one. If the current value is
        // year*2+1 and the request is that year's semester 1, then back = 1, and only a stored
        // period with periodosAtras 1 matches.
        int back = currentPeriod() - (year * 2 + semester - 1);
        for (JSONObject period : objects(student.getJSONArray("periodos")))
            if (period.getInt("periodosAtras") == back)
                return new JSONObject().put("msgCode", "0").put("data", record(student, period, year, semester, back));
        return error("2", "No hay información académica del estudiante para el periodo " + year + "-" + semester + ".");
    }

    /** The student's record for one period, in the shape the app's EntitiesFactory reads. */
    private JSONObject record(JSONObject student, JSONObject period, int year, int semester, int back) throws Exception {
        JSONObject d = new JSONObject();
        for (String key : new String[]{"name", "lastName", "carnet", "program", "pensum", "email"}) d.put(key, student.getString(key));
        d.put("doc", student.getString("documento")).put("year", String.valueOf(year)).put("semester", String.valueOf(semester));
        for (String key : new String[]{"enrollmentType", "scheduleTime", "status", "home", "currentLevel"}) d.put(key, period.getString(key));
        String fromDate = String.format(Locale.ROOT, "01/%02d/%d", semester == 1 ? 2 : 8, year);
        String toDate = (semester == 1 ? "31/05/" : "30/11/") + year;
        d.put("enrollmentDate", String.format(Locale.ROOT, "20/%02d/%d", semester == 1 ? 1 : 7, year));
        d.put("consultationDate", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date()));

        JSONArray rate = new JSONArray(), schedule = new JSONArray(), absence = new JSONArray();
        double sum = 0;
        int averaged = 0;
        for (JSONObject m : objects(period.getJSONArray("materias"))) {
            JSONObject r = new JSONObject().put("nameTopic", m.getString("nameTopic")).put("codAsig", m.getString("codAsig"))
                    .put("group", m.getString("group")).put("credit", m.getString("credit"));
            JSONArray evaluations = m.getJSONArray("evaluaciones");
            double note = 0, evaluated = 0;
            for (int i = 0; i < 10; i++) {
                JSONObject e = evaluations.optJSONObject(i);
                r.put("percen" + (i + 1), e == null ? "0.0" : String.valueOf(e.getDouble("porcentaje")));
                r.put("note" + (i + 1), e == null ? "N/A" : e.isNull("nota") ? "-" : one(e.getDouble("nota")));
                if (e != null && !e.isNull("nota")) {
                    note += e.getDouble("porcentaje") * e.getDouble("nota") / 100;
                    evaluated += e.getDouble("porcentaje") / 100;
                }
            }
            // The period mean takes each subject's average so far (its final note once it is complete).
            if (evaluated > 0) {
                sum += note / evaluated;
                averaged++;
            }
            note = Math.round(note * 10) / 10.0;
            r.put("finalNote", one(note)).put("result", !complete(m) ? "En curso" : note >= 3.0 ? "Aprobada" : "Reprobada");
            rate.put(r);

            JSONArray days = new JSONArray();
            for (JSONObject c : objects(m.getJSONArray("clases"))) days.put(c.put("fromDate", fromDate).put("toDate", toDate));
            schedule.put(new JSONObject().put("name", m.getString("nameTopic")).put("codAsig", m.getString("codAsig"))
                    .put("group", m.getString("group")).put("intensity", m.getString("intensity"))
                    .put("teacher", m.getString("teacher")).put("dayClass", days));

            int hours = m.getInt("inasistencias");
            // Absence is measured against 16 weeks of the weekly intensity. With intensity "4" and
            // 8 hours, that is 800/64 = 12.5%, so the state is "En riesgo".
            double percent = hours * 100.0 / (Integer.parseInt(m.getString("intensity")) * 16);
            absence.put(new JSONObject().put("nameTopic", m.getString("nameTopic")).put("codAsig", m.getString("codAsig"))
                    .put("group", m.getString("group")).put("sumAbsence", hours)
                    .put("absencePerce", String.format(Locale.ROOT, "%.1f%%", percent))
                    .put("state", percent >= 20 ? "Pierde por fallas" : percent >= 10 ? "En riesgo" : "Normal"));
        }
        d.put("rate", rate).put("schedule", schedule).put("absence", absence);
        d.put("promArit", averaged == 0 ? "" : String.format(Locale.ROOT, "%.2f", sum / averaged));

        // Academic history up to the requested period: the stored older levels plus the finished subjects of the periods.
        TreeMap<Integer, JSONArray> levels = new TreeMap<>();
        double points = 0, credits = 0;
        List<JSONObject> sources = objects(student.getJSONArray("historia"));
        for (JSONObject p : objects(student.getJSONArray("periodos"))) {
            JSONArray topics = new JSONArray();
            for (JSONObject m : objects(p.getJSONArray("materias"))) {
                if (!complete(m)) continue;
                double note = 0;
                for (JSONObject e : objects(m.getJSONArray("evaluaciones"))) note += e.getDouble("porcentaje") * e.getDouble("nota") / 100;
                topics.put(new JSONObject().put("codTopic", m.getString("codAsig")).put("nameTopic", m.getString("nameTopic"))
                        .put("credit", m.getString("credit")).put("finalNote", Math.round(note * 10) / 10.0));
            }
            sources.add(new JSONObject().put("level", p.getString("currentLevel")).put("periodosAtras", p.getInt("periodosAtras")).put("topics", topics));
        }
        for (JSONObject level : sources) {
            int t = level.getInt("periodosAtras");
            // Skips levels newer than the requested period, so the history and promAcum stop at
            // that period.
            if (t < back) continue;
            int index = currentPeriod() - t;
            for (JSONObject topic : objects(level.getJSONArray("topics"))) {
                double note = topic.getDouble("finalNote");
                points += note * topic.getDouble("credit");
                credits += topic.getDouble("credit");
                Integer key = Integer.valueOf(level.getString("level"));
                if (!levels.containsKey(key)) levels.put(key, new JSONArray());
                // index/2 and index%2+1 undo the year*2+(semester-1) encoding. An odd index is a
                // second semester.
                levels.get(key).put(new JSONObject().put("nameTopic", topic.getString("nameTopic")).put("codTopic", topic.getString("codTopic"))
                        .put("year", String.valueOf(index / 2)).put("semester", String.valueOf(index % 2 + 1))
                        .put("finalNote", one(note)).put("status", note >= 3.0 ? "Aprobada" : "Reprobada"));
            }
        }
        JSONArray resumes = new JSONArray();
        for (Map.Entry<Integer, JSONArray> e : levels.entrySet())
            resumes.put(new JSONObject().put("level", String.valueOf(e.getKey())).put("topicArray", e.getValue()));
        d.put("academicResumes", resumes).put("promAcum", credits == 0 ? "" : String.format(Locale.ROOT, "%.2f", points / credits));

        JSONArray registration = new JSONArray();
        JSONObject cita = period.optJSONObject("citaMatricula");
        if (cita != null)
            registration.put(new JSONObject().put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(dayAt(cita.getInt("diasDesdeHoy")).getTime()))
                    .put("transition", cita.getString("transition")).put("client", cita.getString("client"))
                    .put("time1", cita.getString("time1")).put("time2", cita.getString("time2")));
        return d.put("registrationDate", registration);
    }

    private static boolean complete(JSONObject subject) throws JSONException {
        JSONArray evaluations = subject.getJSONArray("evaluaciones");
        for (int i = 0; i < evaluations.length(); i++) if (evaluations.getJSONObject(i).isNull("nota")) return false;
        return true;
    }

    /** The period the app offers by default, as year * 2 + (semester - 1): the second one from May on. */
    private static int currentPeriod() {
        Calendar now = Calendar.getInstance();
        // Months are 0-based in Calendar, so month+1 > 4 is true from May on.
        return now.get(Calendar.YEAR) * 2 + (now.get(Calendar.MONTH) + 1 > 4 ? 1 : 0);
    }

    private static JSONObject error(String code, String msg) throws JSONException {
        return new JSONObject().put("msgCode", code).put("msg", msg);
    }

    /** The password hash the app sends: SHA-256 of the UTF-8 bytes, lower-case hex. */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    // ---------------------------------------------------------------- Helpers

    /** A deep copy of a data value with "{base}" replaced by this server's base URL. */
    @SuppressWarnings("unchecked")
    private <T> T resolve(T value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, resolve(((JSONObject) value).get(key)));
            }
            return (T) copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) copy.put(resolve(((JSONArray) value).get(i)));
            return (T) copy;
        }
        return value instanceof String ? (T) ((String) value).replace("{base}", baseUrl) : value;
    }

    /** Removes a whole-number field from a copy and gives its value. */
    private static int take(JSONObject item, String key) {
        return ((Number) item.remove(key)).intValue();
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** Noon of today plus the given days, in this machine's time zone. */
    private static Calendar dayAt(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** A WCF JSON date, as the Colombian server writes it. */
    private static String wcfDate(Calendar c) { return "/Date(" + c.getTimeInMillis() + "-0500)/"; }

    /** A WCF TimeSpan ("08:30" -> "PT8H30M"). */
    private static String wcfTime(String hhmm) {
        String[] p = hhmm.split(":");
        int h = Integer.parseInt(p[0].trim()), m = p.length > 1 ? Integer.parseInt(p[1].trim()) : 0;
        return "PT" + (h > 0 ? h + "H" : "") + (m > 0 ? m + "M" : "") + (h == 0 && m == 0 ? "0S" : "");
    }

    private static String one(double value) { return String.format(Locale.ROOT, "%.1f", value); }

    private static int toInt(String text) {
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static JSONObject parse(String body) {
        try { return new JSONObject(body); } catch (JSONException e) { return null; }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** A 64x64 PNG of one solid colour picked from the name. */
    private static byte[] png(String name) throws IOException {
        // Masking the sign bit keeps the palette index non-negative when hashCode is negative.
        int size = 64, rgb = PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                // Each scanline starts with filter type 0, so the rows that follow are raw RGB
                // bytes.
                z.write(0);
                for (int x = 0; x < size; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // The five bytes are bit depth 8, colour type 2 (RGB) and zero compression, filter and
        // interlace methods.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        d.writeInt(content.length);
        d.write(name);
        d.write(content);
        // The CRC covers the chunk type and data but not the length, as PNG requires.
        d.writeInt((int) crc.getValue());
    }
}
