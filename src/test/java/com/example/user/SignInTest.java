/*
 * Covers the captcha image, login with its lockout counter, the token session in Redis, and the
 * menu and region lists returned at login. Captcha codes are read from a Redis hash under the
 * field 127001, which matches the loopback client the tests call from. Lockout state lives in the
 * user_login_error entry and in a per-user key. Login tests check three places together: the token
 * on the user row, the session JSON under the token key, and the login-log rows. The region test
 * builds a small province-to-street tree and removes it in a finally block.
 */
package com.example.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.example.modular.region.po.RegionLevelConfig;
import com.example.modular.region.service.IRegionLevelConfigService;
import com.example.modular.user.po.RoleInfo;
import com.example.modular.user.po.UserInfo;
import com.example.modular.user.po.UserLoginLog;
import com.example.modular.user.service.IUserLoginLogService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Captcha, login and session lookup. */
class SignInTest extends UserTestSupport {

    /**
     * Redis hash holding each pending captcha code, keyed by a client field.
     */
    private static final String CODES = "shaoxing_toilet_verify_code";

    /**
     * Directory where the captcha image is expected as a file named after the client field.
     */
    @Value("${login.verifyImgPath}")
    private String verifyImgPath;

    @Autowired
    private IUserLoginLogService userLoginLogService;

    @Autowired
    private IRegionLevelConfigService regionService;

    @Test
    void verifyImageIsStreamedAndItsCodeKeptUnderTheClientAddress() throws Exception {
        // Removing any old code first ensures the code read below comes from this request.
        redisTemplate.opsForHash().delete(CODES, "127001");

        ResponseEntity<byte[]> reply = rest.getForEntity("/v1/login-log/verify", byte[].class);

        assertEquals(MediaType.IMAGE_PNG, reply.getHeaders().getContentType());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(reply.getBody()));
        assertEquals(200, image.getWidth());
        assertEquals(80, image.getHeight());
        // The streamed bytes must equal the file stored for this client, so the reply is the saved
        // image itself.
        assertArrayEquals(Files.readAllBytes(Paths.get(verifyImgPath, "127001.jpg")), reply.getBody());
        // The code must be four characters drawn from digits and capital letters.
        assertTrue(awaitVerifyCode().matches("[0-9A-Z]{4}"));
    }

    @Test
    void loginSavesTokenSessionAndLog() {
        // Row count for user 1 before logging in, used to show that the login adds exactly one log
        // row.
        long logsBefore = userLoginLogService.count(new QueryWrapper<UserLoginLog>().eq("user_id", 1));

        JSONObject data = login("admin", "admin123").getJSONObject("data");

        String token = data.getString("token");
        // The token is 32 characters long and must also be written to the user row.
        assertEquals(32, token.length());
        assertEquals(token, userInfoService.getById(1L).getToken());
        assertEquals("admin", JSON.parseObject((String) redisTemplate.opsForValue().get(token)).getString("account"));
        // The session key lives for about two days: 172000 seconds is just under 48 hours
        // (172800).
        assertTrue(redisTemplate.getExpire(token) > 172000);
        // The password must not be echoed in the login reply.
        assertNull(data.get("password"));
        assertEquals(logsBefore + 1, userLoginLogService.count(new QueryWrapper<UserLoginLog>().eq("user_id", 1)));
        // A successful login removes this client's captcha code.
        assertNull(redisTemplate.opsForHash().get(CODES, "127001"));
    }

    @Test
    void infoTokenReturnsTheSession() {
        String token = login();

        JSONObject data = call(HttpMethod.GET, "/v1/user/info-token", null, token).getJSONObject("data");

        assertEquals("admin", data.getString("account"));
        assertEquals(1L, data.getLongValue("id"));
    }

    @Test
    void captchaMustMatchIgnoringCaseAndServesOnce() {
        redisTemplate.opsForHash().delete(CODES, "127001");
        rest.getForEntity("/v1/login-log/verify", byte[].class);
        String code = awaitVerifyCode();
        String url = "/v1/user/login?account=admin&password=admin123&verifyCode=";

        // Appending X makes the code wrong. The login fails with 500 and the stored code remains,
        // so a failed attempt does not use it up.
        JSONObject wrong = call(HttpMethod.GET, url + code + "X", null, null);
        assertEquals("500", wrong.getString("code"));
        assertEquals("验证码不正确!", wrong.getString("message"));
        assertEquals(code, redisTemplate.opsForHash().get(CODES, "127001"));

        // The lowercase form is accepted, so the comparison ignores case. The code is then
        // consumed, and reusing it fails.
        assertEquals("200", call(HttpMethod.GET, url + code.toLowerCase(), null, null).getString("code"));
        assertEquals("验证码不正确!", call(HttpMethod.GET, url + code, null, null).getString("message"));
    }

    @Test
    void fiveFailuresLockTheAccountAndSuccessClearsTheCount() {
        String admin = login();
        String account = unique("lock");
        UserInfo user = addUser(admin, account, "right1", 1, "3", null);
        String id = user.getId().toString();

        // A wrong password returns the running failure count in data.
        assertEquals(1, login(account, "bad").getIntValue("data"));
        assertEquals(2, login(account, "bad").getIntValue("data"));
        assertEquals("200", login(account, "right1").getString("code"));
        // A correct login removes the user's id from the failure-count map in user_login_error, so
        // the next failures count from 1 again.
        assertFalse(JSON.parseObject((String) redisTemplate.opsForValue().get("user_login_error")).containsKey(id));

        for (int time = 1; time <= 4; time++) {
            JSONObject reply = login(account, "bad");
            assertEquals("用户名或密码错误!", reply.getString("message"));
            assertEquals(time, reply.getIntValue("data"));
        }
        // The fifth failure in a row locks the account, storing the count 5 under a per-user key
        // that expires after 1800 seconds.
        assertEquals("账号密码错误达到五次，请在1800秒后重试!", login(account, "bad").getString("message"));
        assertEquals(5, redisTemplate.opsForValue().get("user_login_five_times_error_" + id));
        long ttl = redisTemplate.getExpire("user_login_five_times_error_" + id);
        // The lower bound leaves ten seconds for elapsed time.
        assertTrue(ttl > 1790 && ttl <= 1800);

        String tokenBefore = userInfoService.getById(user.getId()).getToken();
        // While locked, even the right password is refused with 500. The token on the user row
        // stays unchanged, so no new session is made.
        JSONObject locked = login(account, "right1");
        assertEquals("500", locked.getString("code"));
        assertTrue(locked.getString("message").startsWith("账号密码错误达到五次，请在"));
        assertEquals(tokenBefore, userInfoService.getById(user.getId()).getToken());

        // An unknown account gets the same message as a wrong password.
        JSONObject unknown = login(unique("nobody"), "right1");
        assertEquals("用户名或密码错误!", unknown.getString("message"));
    }

    @Test
    void loginBuildsMenuTreeAndRegionListOfTheUsersRoleAndAreas() {
        String admin = login();
        // The menu ids are given out of order; the tree must still come back ordered.
        RoleInfo role = addRole(admin, unique("menuRole"), "6,4,1,2,5", 2, 0);
        // The region tree has one province, one city and two areas. The first area has an enabled
        // and a disabled street; the second has only a disabled street.
        RegionLevelConfig province = region(unique("p"), 0L, 1, 1);
        RegionLevelConfig city = region(unique("c"), province.getId(), 2, 1);
        RegionLevelConfig area = region(unique("a"), city.getId(), 3, 1);
        RegionLevelConfig street = region(unique("s"), area.getId(), 4, 1);
        RegionLevelConfig closedStreet = region(unique("s"), area.getId(), 4, 0);
        RegionLevelConfig bareArea = region(unique("a"), city.getId(), 3, 1);
        region(unique("s"), bareArea.getId(), 4, 0);
        try {
            String account = unique("menu");
            addUser(admin, account, "pw1", role.getId(), area.getId() + "," + bareArea.getId(), null);

            JSONObject data = login(account, "pw1").getJSONObject("data");
            String firstToken = data.getString("token");

            assertEquals(2, data.getIntValue("roleLevel"));
            assertEquals(0, data.getIntValue("cockpitSign"));
            JSONArray menus = data.getJSONArray("sysMenuVOList");
            // Menus 1 and 5 are the roots, with 2 and 4 under 1 and 6 under 5, each level in
            // ascending id order.
            assertEquals(Arrays.asList(1, 5), ids(menus));
            assertEquals(Arrays.asList(2, 4), ids(menus.getJSONObject(0).getJSONArray("children")));
            assertEquals(Arrays.asList(6), ids(menus.getJSONObject(1).getJSONArray("children")));
            List<Integer> regions = ids(data.getJSONArray("regionLevelConfigVOList"));
            // The list holds the enabled street followed by its ancestors up to the province. The
            // disabled street and the area whose only street is disabled do not appear.
            assertEquals(Arrays.asList(street.getId().intValue(), area.getId().intValue(), city.getId().intValue(), province.getId().intValue()), regions);
            assertFalse(regions.contains(closedStreet.getId().intValue()));

            // A second login issues a new token and deletes the first token's session.
            String secondToken = login(account, "pw1").getJSONObject("data").getString("token");
            assertNotEquals(firstToken, secondToken);
            assertNull(redisTemplate.opsForValue().get(firstToken));
            assertNotNull(redisTemplate.opsForValue().get(secondToken));
        } finally {
            // Deletes the four upper regions by id and the three streets by their parent ids.
            regionService.remove(new QueryWrapper<RegionLevelConfig>().in("id", province.getId(), city.getId(), area.getId(), bareArea.getId())
                    .or().in("parent_id", area.getId(), bareArea.getId()));
        }
    }

    @Test
    void unknownOrExpiredTokenAsksToLogInAgain() throws InterruptedException {
        String admin = login();
        String account = unique("expire");
        addUser(admin, account, "pw1", 1, "3", null);
        String token = login(account, "pw1").getJSONObject("data").getString("token");
        // Shortens the session to 200 ms and sleeps 400 ms so the key has surely expired.
        redisTemplate.expire(token, Duration.ofMillis(200));
        Thread.sleep(400);

        // Expired and unknown tokens both get 201, on reads and on add-user alike.
        assertEquals("201", call(HttpMethod.GET, "/v1/user/info-token", null, token).getString("code"));
        assertEquals("201", call(HttpMethod.GET, "/v1/user/info-token", null, unique("t")).getString("code"));
        assertEquals("201", call(HttpMethod.POST, "/v1/user/add-user", userBody(unique("u"), "p", 1, "3", null), token).getString("code"));
        // Sending no token at all to info-token gives 500 rather than 201.
        assertEquals("500", call(HttpMethod.GET, "/v1/user/info-token", null, null).getString("code"));
    }

    /**
     * Saves a region with the given parent, level and status flag (1 enabled, 0 disabled in these
     * tests) and returns it carrying its id.
     */
    private RegionLevelConfig region(String name, Long parentId, int level, int status) {
        RegionLevelConfig region = new RegionLevelConfig();
        region.setName(name);
        region.setParentId(parentId);
        region.setRegionLevel(level);
        region.setStatus(status);
        regionService.save(region);
        return region;
    }

    /**
     * Pulls the id of each element in array order, so tests can assert ordering.
     */
    private static List<Integer> ids(JSONArray array) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ids.add(array.getJSONObject(i).getInteger("id"));
        }
        return ids;
    }
}
