package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Resumes: my resumes, the first-resume wizard, preview, the edit hub, person info, job intention,
 * cover letter, the resume's phone check, and the base-data pickers. One record per resume in
 * table "resumes" holds the person info, the intention and every section list (the record shape
 * and the helpers other areas call are described in the harness notes, resumes.md).
 */
public class ResumeRoutes implements Area {
    /** The section list keys of a resume record (every one present, [] when empty). */
    static final List<String> SECTIONS = List.of("educationExperiences", "workUndergos", "projectExperiences",
            "individualAbilities", "individualLanguageAbilities", "trainingExperience", "studentAwards",
            "schoolDuties", "practicalExperiences");
    static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    @Override
    public void register(Router router, Store store) {
        Map<Integer, JSONObject> resumes = store.table("resumes");
        JSONArray seeded = store.seed().getJSONArray("resumes");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject resume = copy(seeded.getJSONObject(i));
            resumes.put(resume.getIntValue("id"), resume);
        }

        // ApiConfig.baseDataUrl: ?type=&pid= -> the picker entries of that type under that parent
        router.get("/v1/basedata", request -> {
            request.requireUser();
            int type = intParam(request.param("type"), "类型不能为空");
            int pid = request.param("pid") == null || request.param("pid").isEmpty() ? 0 : intParam(request.param("pid"), "pid 不正确");
            JSONArray result = new JSONArray();
            JSONArray entries = store.seed().getJSONArray("baseData");
            for (int i = 0; entries != null && i < entries.size(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.getIntValue("type") == type && entry.getIntValue("pid") == pid) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", entry.getIntValue("id"));
                    item.put("name", entry.getString("name"));
                    item.put("grade", entry.getIntValue("grade"));
                    item.put("status", "1");
                    result.add(item);
                }
            }
            return Response.ok(result);
        });

        // ApiConfig.resumesUrl: the caller's resumes, whole
        router.get("/v1/resumes", request -> {
            Store.User user = request.requireUser();
            JSONArray data = new JSONArray();
            for (JSONObject resume : resumesOf(store, user.id)) {
                data.add(view(resume));
            }
            return Response.ok(dataOf(data));
        });

        // ApiConfig.resumeTitleUrl: ?purpose= -> the caller's resumes for that purpose ("pick a resume")
        router.get("/v1/resume/title", request -> {
            Store.User user = request.requireUser();
            String purpose = request.param("purpose");
            JSONArray data = new JSONArray();
            for (JSONObject resume : resumesOf(store, user.id)) {
                if (purpose == null || purpose.isEmpty() || purpose.equals(resume.getString("purpose"))) {
                    data.add(titleItem(resume));
                }
            }
            return Response.ok(dataOf(data));
        });

        // ApiConfig.resumeUrl / resumeDetailUrl: one resume
        router.get("/v1/resume/{id}", request -> Response.ok(view(ownResume(store, request, "id"))));
        // ApiConfig.personResumeEditUrl: the resume for preview and the intention editor (?isOriginal)
        router.get("/v1/person/resume/{id}", request -> Response.ok(view(ownResume(store, request, "id"))));
        // ApiConfig.resumeInfoUrl: the resume with its section counts (the edit hub)
        router.get("/v1/resume/info/{id}", request -> Response.ok(view(ownResume(store, request, "id"))));

        // ApiConfig.resumeUpdateUrl (POST): a new resume from a title
        router.post("/v1/resume", request -> {
            Store.User user = request.requireUser();
            String title = checkTitle(request.param("title"));
            JSONObject resume = newResume(store, user, title);
            return Response.ok(view(resume));
        });

        // ApiConfig.resumeUrl / resumeSaveUrl / resumeUpdateUrl (PUT): purpose, online state, cover
        // letter, job intention or person info, whichever fields are sent
        router.put("/v1/resume/{id}", request -> {
            JSONObject resume = ownResume(store, request, "id");
            checkUnlocked(resume);
            applyFields(store, resume, request);
            touch(resume);
            return Response.ok(view(resume));
        });

        // ApiConfig.resumeDetailUrl (DELETE): not a locked one, nor the last one
        router.delete("/v1/resume/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject resume = ownResume(store, user, idOf(request.param("id")));
            checkUnlocked(resume);
            if (resumesOf(store, user.id).size() <= 1) {
                throw ApiError.unprocessable("至少保留一份简历");
            }
            store.table("resumes").remove(resume.getIntValue("id"));
            return Response.ok(message("删除成功"));
        });

        // ApiConfig.resumeCopyUrl: ?title= -> a copy of the resume, sections included, under the title
        router.get("/v1/resume/copy/{id}", request -> {
            Store.User user = request.requireUser();
            JSONObject source = ownResume(store, user, idOf(request.param("id")));
            String title = checkTitle(request.param("title"));
            JSONObject resume = copy(source);
            int id = store.nextId("resume");
            resume.put("id", id);
            resume.put("userId", user.id);
            resume.put("title", title);
            resume.put("createDate", now());
            resume.put("modifyDate", now());
            resume.put("locked", false);
            for (String key : SECTIONS) {
                JSONArray items = section(resume, key);
                for (int i = 0; i < items.size(); i++) {
                    items.getJSONObject(i).put("id", store.nextId("resumeItem"));
                }
            }
            store.table("resumes").put(id, resume);
            return Response.ok(view(resume));
        });

        // ApiConfig.resumeTitleSaveUrl (PUT): rename
        router.put("/v1/resume/title/{id}", request -> {
            JSONObject resume = ownResume(store, request, "id");
            resume.put("title", checkTitle(request.param("title")));
            touch(resume);
            return Response.ok(titleItem(resume));
        });

        // ApiConfig.resumeAvatarUrl: multipart part "headPortraitImg" -> {"fileUrl"}
        router.post("/v1/resume/avatar/{id}", request -> {
            JSONObject resume = ownResume(store, request, "id");
            checkUnlocked(resume);
            if (!request.contentType().startsWith("multipart/") || !hasFilePart(request.body, "headPortraitImg")) {
                throw ApiError.unprocessable("请选择头像图片");
            }
            String fileUrl = "http://" + request.header("Host") + "/v1/files/resume-avatar-" + resume.getIntValue("id")
                    + "-" + store.nextId("file") + ".jpg";
            resume.put("headPortraitImg", fileUrl);
            touch(resume);
            JSONObject result = new JSONObject(true);
            result.put("fileUrl", fileUrl);
            return Response.ok(result);
        });

        // ApiConfig.personResumeUrl (PUT): the first-resume wizard's three steps fill the caller's
        // first resume (made on the first step when there is none) and the person's name and sex
        router.put("/v1/person/resume", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> own = resumesOf(store, user.id);
            JSONObject resume = own.isEmpty() ? null : own.get(0);
            if (resume != null) {
                checkUnlocked(resume);
            }
            JSONObject fields = new JSONObject();
            applyFields(store, fields, request);
            if (resume == null) {
                resume = newResume(store, user, "我的简历");
            }
            resume.putAll(fields);
            if (fields.containsKey("name")) {
                user.profile.put("name", fields.getString("name"));
            }
            if (fields.containsKey("sex")) {
                user.profile.put("sex", fields.getJSONObject("sex"));
            }
            touch(resume);
            return Response.ok(view(resume));
        });

        // ApiConfig.mobileVerifyUrl: ?mobile=&code=&mPersonResumeId= -> the resume's phone, checked
        // by SMS code; 422 bodies carry {"mobile": [message]}
        router.get("/v1/mobile-verify", request -> {
            Store.User user = request.requireUser();
            String mobile = request.param("mobile");
            if (mobile == null || !AccountRoutes.PHONE.matcher(mobile).matches()) {
                throw mobileError("手机号格式不正确");
            }
            String code = request.param("code");
            if (code == null || !store.smsCodeMatches(mobile, code)) {
                throw mobileError("验证码错误");
            }
            JSONObject resume = ownResume(store, user, idOf(request.param("mPersonResumeId")));
            JSONObject person = resume.getJSONObject("person");
            if (person == null) {
                person = new JSONObject(true);
                resume.put("person", person);
            }
            person.put("phone", mobile);
            store.consumeSmsCode(mobile);
            touch(resume);
            return Response.ok(message("手机验证成功"));
        });
    }

    //region helpers other areas call

    /** The user's resume with that id; 404 when unknown or another user's. */
    static JSONObject ownResume(Store store, Store.User user, int resumeId) {
        JSONObject resume = store.table("resumes").get(resumeId);
        if (resume == null || resume.getIntValue("userId") != user.id) {
            throw ApiError.notFound("简历不存在");
        }
        return resume;
    }

    /** As above for the caller (401 without a token), the id read from request.param(idParam). */
    static JSONObject ownResume(Store store, Request request, String idParam) {
        Store.User user = request.requireUser();
        return ownResume(store, user, idOf(request.param(idParam)));
    }

    /** A section list of the resume (made when missing). */
    static JSONArray section(JSONObject resume, String key) {
        JSONArray items = resume.getJSONArray(key);
        if (items == null) {
            items = new JSONArray();
            resume.put(key, items);
        }
        return items;
    }

    /** The resume of the user that holds the section item; 404 when there is none. */
    static JSONObject resumeOfItem(Store store, Store.User user, String key, int itemId) {
        for (JSONObject resume : resumesOf(store, user.id)) {
            JSONArray items = section(resume, key);
            for (int i = 0; i < items.size(); i++) {
                if (items.getJSONObject(i).getIntValue("id") == itemId) {
                    return resume;
                }
            }
        }
        throw ApiError.notFound("记录不存在");
    }

    /** The section item with that id among the user's resumes; 404 when there is none. */
    static JSONObject sectionItem(Store store, Store.User user, String key, int itemId) {
        JSONArray items = section(resumeOfItem(store, user, key, itemId), key);
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == itemId) {
                return items.getJSONObject(i);
            }
        }
        throw ApiError.notFound("记录不存在");
    }

    /** Marks the resume as changed now. */
    static void touch(JSONObject resume) {
        resume.put("modifyDate", now());
    }

    /** The user's resumes in id order. */
    static List<JSONObject> resumesOf(Store store, int userId) {
        List<JSONObject> result = new ArrayList<>();
        synchronized (store.table("resumes")) {
            for (JSONObject resume : store.table("resumes").values()) {
                if (resume.getIntValue("userId") == userId) {
                    result.add(resume);
                }
            }
        }
        result.sort((a, b) -> Integer.compare(a.getIntValue("id"), b.getIntValue("id")));
        return result;
    }

    /** What the resume pickers read: {id, title, purpose, onlineStatus, locked, createDate, modifyDate}. */
    static JSONObject titleItem(JSONObject resume) {
        JSONObject item = new JSONObject(true);
        for (String key : List.of("id", "title", "purpose", "onlineStatus", "locked", "createDate", "modifyDate")) {
            item.put(key, resume.get(key));
        }
        return item;
    }

    //endregion

    /** The record as the app reads it: a copy with the hub's section counts added. */
    static JSONObject view(JSONObject resume) {
        JSONObject result = copy(resume);
        result.remove("userId");
        result.put("educationExperiencesNum", section(result, "educationExperiences").size());
        result.put("workUndergosNum", section(result, "workUndergos").size());
        result.put("vocationalSkillNum", result.get("position") == null ? 0 : 1);
        result.put("individualLanguageAbilitiesNum", section(result, "individualLanguageAbilities").size());
        result.put("projectExperiencesNum", section(result, "projectExperiences").size());
        result.put("individualAbilitiesNum", section(result, "individualAbilities").size());
        String coverLetter = result.getString("coverLetter");
        result.put("coverLetterNum", coverLetter == null || coverLetter.isEmpty() ? 0 : 1);
        result.put("trainingExperienceNum", section(result, "trainingExperience").size());
        result.put("studentAwardsNum", section(result, "studentAwards").size());
        result.put("schoolDutiesNum", section(result, "schoolDuties").size());
        return result;
    }

    private static JSONObject newResume(Store store, Store.User user, String title) {
        JSONObject resume = new JSONObject(true);
        int id = store.nextId("resume");
        resume.put("id", id);
        resume.put("userId", user.id);
        resume.put("title", title);
        resume.put("createDate", now());
        resume.put("modifyDate", now());
        resume.put("purpose", 1);
        resume.put("onlineStatus", 1);
        resume.put("locked", false);
        for (String key : List.of("name", "sex", "birthday", "email", "province", "city", "area")) {
            if (user.profile.get(key) != null) {
                resume.put(key, copyValue(user.profile.get(key)));
            }
        }
        JSONObject person = new JSONObject(true);
        person.put("phone", user.phone);
        resume.put("person", person);
        for (String key : SECTIONS) {
            resume.put(key, new JSONArray());
        }
        store.table("resumes").put(id, resume);
        return resume;
    }

    /**
     * Checks and writes the fields the request carries (each screen sends its own): purpose and
     * online state, cover letter, job intention, person info and the wizard's education. Nothing
     * is written when a check fails.
     */
    private static void applyFields(Store store, JSONObject resume, Request request) {
        JSONObject options = store.seed().getJSONObject("resumeOptions");
        JSONObject fields = new JSONObject(true);
        String value;
        if ((value = request.param("purpose")) != null) {
            fields.put("purpose", inRange(value, 1, 3, "简历用途不正确"));
        }
        if ((value = request.param("onlineStatus")) != null) {
            fields.put("onlineStatus", inRange(value, 1, 2, "公开状态不正确"));
        }
        if ((value = request.param("coverLetter")) != null) {
            String[] parts = value.split("#");
            if (parts.length < 2 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()) {
                throw ApiError.unprocessable("求职信需要主题和内容");
            }
            fields.put("coverLetter", value);
        }
        if ((value = request.param("name")) != null) {
            if (value.trim().isEmpty()) {
                throw ApiError.unprocessable("姓名不能为空");
            }
            fields.put("name", value.trim());
        }
        if ((value = request.param("sex")) != null) {
            fields.put("sex", keyValue(options, "sex", value, "性别不正确"));
        }
        if ((value = request.param("birthday")) != null) {
            fields.put("birthday", date(value));
        }
        if ((value = request.param("resumeStatus")) != null) {
            fields.put("resumeStatus", inRange(value, 1, 4, "求职状态不正确"));
        }
        if ((value = request.param("workingLife")) != null) {
            fields.put("workingLife", baseData(store, 3, value, "工作年限不存在"));
        }
        if ((value = request.param("educationBackground")) != null) {
            fields.put("educationBackground", byName(options.getJSONArray("education"), value, "学历不存在"));
        }
        for (String key : List.of("province", "city", "area", "selfAssessment", "videoLink", "overheadInformation",
                "stature", "origin")) {
            if ((value = request.param(key)) != null) {
                fields.put(key, value);
            }
        }
        if ((value = request.param("email")) != null) {
            if (!value.isEmpty() && !EMAIL.matcher(value).matches()) {
                throw ApiError.unprocessable("邮箱格式不正确");
            }
            fields.put("email", value);
        }
        if ((value = request.param("nowRange")) != null) {
            fields.put("nowRange", "0".equals(value) ? null : byId(options.getJSONArray("nowRange"), value, "目前年薪不正确"));
        }
        if ((value = request.param("maritaled")) != null) {
            fields.put("maritaled", keyValue(options, "maritaled", value, "婚姻状况不正确"));
        }
        if ((value = request.param("expectCity")) != null) {
            if (value.trim().isEmpty()) {
                throw ApiError.unprocessable("期望城市不能为空");
            }
            fields.put("expectCity", value);
        }
        if ((value = request.param("position")) != null) {
            fields.put("position", baseData(store, 30, value, "目标职能不存在"));
        }
        if ((value = request.param("salaryRange")) != null) {
            fields.put("salaryRange", byId(options.getJSONArray("salaryRange"), value, "期望月薪不正确"));
        }
        if ((value = request.param("jobType")) != null) {
            fields.put("jobType", value.isEmpty() ? null : keyValue(options, "jobType", value, "工作性质不正确"));
        }
        if ((value = request.param("industry")) != null) {
            fields.put("industry", "0".equals(value) ? null : baseData(store, 31, value, "求职行业不存在"));
        }
        if ((value = request.param("reportToDutyTime")) != null) {
            fields.put("reportToDutyTime", keyValue(options, "reportToDutyTime", value, "到岗时间不正确"));
        }
        resume.putAll(fields);
    }

    private static void checkUnlocked(JSONObject resume) {
        if (resume.getBooleanValue("locked")) {
            throw ApiError.unprocessable("简历已锁定，不能修改");
        }
    }

    private static String checkTitle(String title) {
        if (title == null || title.trim().isEmpty()) {
            throw ApiError.unprocessable("简历名称不能为空");
        }
        return title;
    }

    private static JSONObject baseData(Store store, int type, String id, String error) {
        int wanted = intParam(id, error);
        JSONArray entries = store.seed().getJSONArray("baseData");
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.getIntValue("type") == type && entry.getIntValue("id") == wanted) {
                return idName(wanted, entry.getString("name"));
            }
        }
        throw ApiError.unprocessable(error);
    }

    private static JSONObject byId(JSONArray list, String id, String error) {
        int wanted = intParam(id, error);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("id") == wanted) {
                return idName(wanted, list.getJSONObject(i).getString("name"));
            }
        }
        throw ApiError.unprocessable(error);
    }

    private static JSONObject byName(JSONArray list, String name, String error) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString("name").equals(name)) {
                return idName(list.getJSONObject(i).getIntValue("id"), name);
            }
        }
        throw ApiError.unprocessable(error);
    }

    private static JSONObject keyValue(JSONObject options, String kind, String key, String error) {
        JSONArray list = options.getJSONArray(kind);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString("key").equals(key)) {
                return copy(list.getJSONObject(i));
            }
        }
        throw ApiError.unprocessable(error);
    }

    private static JSONObject idName(int id, String name) {
        JSONObject result = new JSONObject(true);
        result.put("id", id);
        result.put("name", name);
        return result;
    }

    private static int inRange(String value, int min, int max, String error) {
        int number = intParam(value, error);
        if (number < min || number > max) {
            throw ApiError.unprocessable(error);
        }
        return number;
    }

    private static int intParam(String value, String error) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw ApiError.unprocessable(error);
        }
    }

    private static int idOf(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw ApiError.notFound("简历不存在");
        }
    }

    /** "1990-3-5", "1990-03-05" or "1990-3-5 00:00:00" -> "1990-03-05". */
    private static String date(String value) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
        in.setLenient(false);
        try {
            String day = value.trim().split(" ")[0];
            if (!day.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw new ParseException(value, 0);
            }
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(day));
        } catch (ParseException e) {
            throw ApiError.unprocessable("出生日期格式不正确");
        }
    }

    /** Part {@code name} of a multipart body, with some content after its headers. */
    private static boolean hasFilePart(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return false;
        }
        int start = body.indexOf("\r\n\r\n", at);
        int end = body.indexOf("\r\n--", start + 4);
        return start >= 0 && end > start + 4;
    }

    private static ApiError mobileError(String message) {
        JSONArray messages = new JSONArray();
        messages.add(message);
        return ApiError.unprocessable(message).with("mobile", messages);
    }

    private static JSONObject dataOf(JSONArray data) {
        JSONObject result = new JSONObject(true);
        result.put("data", data);
        return result;
    }

    private static JSONObject message(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }

    private static JSONObject copy(JSONObject source) {
        return JSON.parseObject(source.toJSONString(), com.alibaba.fastjson.parser.Feature.OrderedField);
    }

    private static Object copyValue(Object value) {
        return value instanceof JSONObject ? copy((JSONObject) value) : value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
