/*
 * Tests the api classes directly against a backend started per test, with seed data as the
 * expected values. They cover SMS sign-in with a wrong and then a right code, the ID-card status
 * after upload, region lookups leading to an address that is added, listed and updated, expert
 * appointments and questions, and the service text and hotline. Failures from the server surface
 * as AppException carrying its message and error code.
 */
package com.dorlera.caronline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.Area;
import com.dorlera.caronline.model.City;
import com.dorlera.caronline.model.Province;
import com.dorlera.caronline.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The api classes against the back-end replacement: the request layer's error paths and the domains no job test reaches. */
@RunWith(RobolectricTestRunner.class)
public class ApiDomainsTest {

	private BackendServer server;
	/**
	 * Seed data read once per test; the region and service checks compare against it.
	 */
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		server = StartApp.startServer();
		data = StartApp.seedData();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void wrongSmsCodeIsRefusedThenTheRightOneSignsInAndTheIdCardReadsBackUnderReview() throws Exception {
		VerifyCodeService codes = new VerifyCodeService();
		assertTrue(codes.sendVerifyCode("13700137100"));
		// The server exposes the last code it issued to this phone, so the test can enter it as
		// the user would.
		String code = server.lastCode("13700137100");

		AppException refused = assertThrows(AppException.class,
				() -> codes.verifyCode("13700137100", code.equals("000000") ? "111111" : "000000"));
		assertEquals("验证码错误", refused.getMessage());
		assertEquals(10003, refused.getErrorCode());
		// A refused code leaves nobody signed in, with the user type at zero or below.
		assertTrue(MyApplication.getUserType() <= 0);

		UserInfo user = codes.verifyCode("13700137100", code);
		// After a successful code, MyApplication's user type equals the returned user id.
		assertEquals(user.userId, MyApplication.getUserType());
		UserApi users = new UserApi();
		assertTrue(users.uploadIdentityCardPic("http://identitycard.storage.example/2024/5/6/1.jpg"));
		UserInfo read = users.getUserInfo(String.valueOf(user.userId));
		assertEquals("13700137100", read.phone);
		// After the ID-card upload, the user reads back with identity-card status 3.
		assertEquals(3, read.identityCardStatus);
	}

	@Test
	public void regionsLeadToAnAddressThatIsListedAndUpdatedInPlace() throws Exception {
		AreaApi regions = new AreaApi();
		Province province = regions.getProvinces().get(0);
		City city = regions.getCities(province.provinceId).get(0);
		// Takes the first province, its first city and that city's third area, so the seed needs
		// at least three areas there.
		Area area = regions.getAreas(city.cityId).get(2);
		JSONObject seeded = data.getJSONArray("regions").getJSONObject(0).getJSONArray("cities").getJSONObject(0);
		assertEquals(seeded.getJSONArray("areas").getJSONObject(2).getString("name"), area.areaName);
		String userId = String.valueOf(StartApp.signIn(server, "13500135100"));

		AddressApi addresses = new AddressApi();
		assertTrue(addresses.addAddress(userId, province.provinceName, city.cityName, area.areaName, "望京西园三区5号", "王五",
				"13500135100"));
		List<AddressInfo> listed = addresses.getAddressList(userId);
		assertEquals(1, listed.size());
		assertEquals(area.areaName + " 望京西园三区5号 王五", listed.get(0).area + " " + listed.get(0).address + " " + listed.get(0).consignee);

		AddressInfo updated = addresses.updateAddress(String.valueOf(listed.get(0).addressId), province.provinceName,
				city.cityName, area.areaName, "望京西园三区6号", "赵六", "13500135101");
		assertEquals("赵六", updated.consignee);
		listed = addresses.getAddressList(userId);
		// Updating keeps a single entry with the same addressId, so the address changes in place
		// rather than being added.
		assertEquals(1, listed.size());
		assertEquals(updated.addressId, listed.get(0).addressId);
		assertEquals("望京西园三区6号 13500135101", listed.get(0).address + " " + listed.get(0).addressPhone);
	}

	@Test
	public void expertAppointmentAnswersWithTheSuccessCodeAndAnAskedQuestionIsInTheThread() throws Exception {
		StartApp.signIn(server, "13600136200");
		// makeAppointment throws even when the server accepts; the exception carries
		// ApiResponse.SUCCESS as its code.
		AppException done = assertThrows(AppException.class, () -> new ExpertApi().makeAppointment(2));
		assertEquals(ApiResponse.SUCCESS, done.getErrorCode()); // its task reads code 0 as success

		QuestionApi questions = new QuestionApi();
		List<Map<String, String>> thread = questions.addQuestion("发动机故障灯亮了怎么办？");
		assertEquals(1, thread.size());
		assertEquals("发动机故障灯亮了怎么办？", thread.get(0).get("content"));
		// The list returned by addQuestion equals the one getQuestionList reads back, compared map
		// by map.
		assertEquals(thread, questions.getQuestionList());
	}

	@Test
	public void serviceTextAndHotline() throws Exception {
		ServiceInfoApi info = new ServiceInfoApi();
		// Both values must match the seed's serverdoc and telephone strings exactly.
		assertEquals(data.getString("serverdoc"), info.getServerDoc());
		assertEquals(data.getString("telephone"), info.getTelephone());
	}
}
