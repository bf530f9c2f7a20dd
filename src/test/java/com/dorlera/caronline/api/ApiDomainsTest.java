package com.dorlera.caronline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.dorlera.caronline.AppException;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.model.Area;
import com.dorlera.caronline.model.CarBrand;
import com.dorlera.caronline.model.CarBrandLists;
import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.model.City;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.DictItem;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.model.MaintainData;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.model.OrderDetail;
import com.dorlera.caronline.model.OrderDetail2;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.model.Province;
import com.dorlera.caronline.model.ShopBrief;
import com.dorlera.caronline.model.ShopLocation;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the api classes against the back-end replacement, one test per domain of the contract. */
@RunWith(RobolectricTestRunner.class)
public class ApiDomainsTest {

	private BackendServer server;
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
		String code = server.lastCode("13700137100");

		AppException refused = assertThrows(AppException.class,
				() -> codes.verifyCode("13700137100", code.equals("000000") ? "111111" : "000000"));
		assertEquals("验证码错误", refused.getMessage());
		assertEquals(10003, refused.getErrorCode());
		assertTrue(MyApplication.getUserType() <= 0);

		UserInfo user = codes.verifyCode("13700137100", code);
		assertEquals(user.userId, MyApplication.getUserType());
		UserApi users = new UserApi();
		assertTrue(users.uploadIdentityCardPic("http://identitycard.storage.example/2024/5/6/1.jpg"));
		UserInfo read = users.getUserInfo(String.valueOf(user.userId));
		assertEquals("13700137100", read.phone);
		assertEquals(3, read.identityCardStatus);
	}

	@Test
	public void carCatalogChainsBrandsToSeriesToModels() throws Exception {
		CarCatalogService catalog = new CarCatalogService();
		List<String> commended = new ArrayList<String>(), others = new ArrayList<String>();
		for (JSONObject b : objects(data.getJSONArray("brands"))) {
			if (b.optBoolean("isuse", true)) {
				(b.getBoolean("commend") ? commended : others).add(b.getString("value"));
			}
		}
		CarBrandLists brands = catalog.getCarBrands();
		List<String> shown = new ArrayList<String>();
		for (CarBrand b : brands.recommendedBrands) {
			shown.add(b.value);
		}
		assertEquals(commended, shown);
		assertEquals(others.size(), brands.otherBrands.size());

		JSONObject brand = data.getJSONArray("brands").getJSONObject(0);
		List<CarSeries> series = catalog.getCarSerials(brand.getString("value"));
		JSONObject firstSeries = brand.getJSONArray("series").getJSONObject(0);
		assertEquals(brand.getJSONArray("series").length(), series.size());
		assertEquals(firstSeries.getString("text"), series.get(0).text);
		List<DictItem> models = catalog.getCarModels(series.get(0).value);
		JSONArray expected = firstSeries.getJSONArray("models");
		assertEquals(expected.length(), models.size());
		assertEquals(expected.getJSONObject(0).getInt("value"), models.get(0).value);
		assertEquals(expected.getJSONObject(0).getString("text"), models.get(0).text);
	}

	@Test
	public void regionsLeadToAnAddressThatIsListedAndUpdatedInPlace() throws Exception {
		AreaApi regions = new AreaApi();
		Province province = regions.getProvinces().get(0);
		City city = regions.getCities(province.provinceId).get(0);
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
		assertEquals(1, listed.size());
		assertEquals(updated.addressId, listed.get(0).addressId);
		assertEquals("望京西园三区6号 13500135101", listed.get(0).address + " " + listed.get(0).addressPhone);
	}

	@Test
	public void shopsOffersCommentsAndSlotsLeadToABookingThatMovesToAnotherSlot() throws Exception {
		String userId = String.valueOf(StartApp.signIn(server, "13800138000")); // the seeded owner of a 大众 (model 10102)
		JSONObject shop = data.getJSONArray("shops").getJSONObject(0);
		List<ShopBrief> shops = new ShopApi().getShopList();
		assertEquals(data.getJSONArray("shops").length(), shops.size());
		assertEquals(shop.getString("shopName"), shops.get(0).getShopName());

		MaintainData offers = new MaintainListApi().getBasicMaintainList("modelValue", "10102");
		assertEquals("2023款 280TSI DSG 豪华版", offers.carModel.modelText);
		assertEquals(1, offers.shops.size());
		MaintainShop offer = offers.shops.get(0);
		assertEquals(shop.getString("shopName") + " " + shop.getJSONObject("basic").getString("memberPrice"),
				offer.shopName + " " + offer.memberPrice);
		OrderDetail2 detail = new MaintainService().getMaintainDetail(offer.maintainId);
		assertEquals(shop.getJSONObject("basic").getJSONArray("service").length(), detail.maintainShop.services.size());
		List<Comment> comments = new MaintainService().getMaintainComments(
				Map.of("shopId", offer.maintainId, "comment", "技师很专业"), "update");
		assertEquals(detail.comments.size() + 1, comments.size());
		List<Comment> read = new MaintainService().getMaintainComments(Map.of("maintainId", offer.maintainId), "query");
		assertEquals("技师很专业", read.get(0).comment);
		assertEquals(comments.size(), read.size());

		List<Map<String, String>> days = new MaintainScheduleApi().getMaintainSlots(offer.shopId, "date");
		assertEquals(30, days.size());
		assertEquals(day(1) + " 1", days.get(0).get("date") + " " + days.get(0).get("isuse"));
		String orderNum = new BaseOrderApi().createBaseOrder(userId, detail.maintainShop.snapshotNum,
				days.get(0).get("date"), "9:00", "京A12345").get(0).get("orderNum");
		assertTrue(new OrderApi().updateBaseOrder(orderNum, days.get(1).get("date"), "10:30"));
		OrderInfo booked = new OrderApi().getMaintainOrders().get(0);
		assertEquals(orderNum, booked.orderNum);
		assertTrue(booked.remind, booked.remind.endsWith(day(2) + " 10:30"));
	}

	@Test
	public void packageOrderShowsItsAddressGetsPayDataAndOnceCancelledASecondCancelIsRefused() throws Exception {
		String userId = String.valueOf(StartApp.signIn(server, "13500135200"));
		AddressApi addresses = new AddressApi();
		addresses.addAddress(userId, "北京市", "北京市", "东城区", "东长安街1号", "李四", "13500135200");
		String addressId = String.valueOf(addresses.getAddressList(userId).get(0).addressId);

		Map<String, String> alipay = new PaymentApi().createComboOrder(userId, "SN201", "alipay", addressId);
		String orderNum = alipay.get("out_trade_no");
		assertTrue(alipay.get("alipayUrl"), alipay.get("alipayUrl").endsWith("orderNum=" + orderNum));
		OrderApi orders = new OrderApi();
		OrderDetail detail = orders.getOrderDetail(orderNum);
		assertEquals("大众年度保养套餐 1888 李四", detail.maintainInfo.comboType + " " + detail.maintainInfo.memberPrice + " "
				+ detail.user.consignee);
		Map<String, String> unionpay = new PaymentApi().payCarMaintainOrder(orderNum, "unionpay");
		assertEquals(orderNum, unionpay.get("out_trade_no"));
		assertFalse(unionpay.get("tn").isEmpty());

		assertTrue(orders.cancelOrder(orderNum));
		OrderInfo listed = orders.getMaintainOrders().get(0);
		assertEquals(orderNum + " 2 已取消", listed.orderNum + " " + listed.orderStatus + " " + listed.statusDepict);
		AppException again = assertThrows(AppException.class, () -> orders.cancelOrder(orderNum));
		assertEquals("订单已取消，无法取消", again.getMessage());

		assertTrue(new UserDataApi().deleteOrder(orderNum));
		assertTrue(orders.getMaintainOrders().isEmpty());
	}

	@Test
	public void violationQueryOpensAnAgencyOrderWhosePhotosPaymentAndPriceReadBack() throws Exception {
		StartApp.signIn(server, "13800138000"); // plate 京A12345 has two unhandled violations without points
		List<ShopLocation> points = new ViolationApi().getViolationList("北京", "1");
		List<String> expectedPoints = new ArrayList<String>();
		for (JSONObject p : objects(data.getJSONArray("wzPoints"))) {
			if (p.getString("city").equals("北京") && p.getInt("type") == 1) {
				expectedPoints.add(p.getString("name"));
			}
		}
		List<String> names = new ArrayList<String>();
		for (ShopLocation p : points) {
			names.add(p.name);
		}
		assertEquals(expectedPoints, names);

		Map<String, Object> found = new ViolationApi2().queryViolation("1");
		assertEquals("京A12345", found.get("hphm"));
		assertEquals(2, ((List<?>) found.get("list")).size());
		@SuppressWarnings("unchecked")
		Map<String, String> order = (Map<String, String>) found.get("ordermap");
		assertEquals("300 40 340", order.get("wzPrice") + " " + order.get("procedurePrice") + " " + order.get("totalPrice"));
		String orderNum = order.get("orderNum");
		Map<String, Object> agency = new ViolationApi2().getAgencyOrder(orderNum);
		assertEquals(found.get("list"), agency.get("list"));
		assertEquals(order, agency.get("ordermap"));

		WzImageApi images = new WzImageApi(); // one instance, as the upload screen keeps
		assertTrue(images.updateWzImage(Map.of("orderNum", orderNum, "licenseNum", "京A12345",
				"drivinglicense", "http://certif.cdn.example/1.jpg", "driversLicense", "http://certif.cdn.example/2.jpg")));
		Map<String, String> photos = images.getWzImage(Map.of("orderNum", orderNum));
		assertEquals("http://certif.cdn.example/1.jpg", photos.get("drivinglicense"));
		assertEquals("http://certif.cdn.example/2.jpg", photos.get("driversLicense"));
		Map<String, String> weixin = new ViolationApi2().getPaymentInfo(Map.of("orderNum", orderNum), "weixin",
				"http://app.autoservice.example:8080/buyer/agencyOrderPm.do");
		assertFalse(weixin.get("prepayid").isEmpty());
		Map<String, String> priced = new ViolationApi2().getOrder(orderNum);
		assertEquals("340 京A12345", priced.get("price") + " " + priced.get("licenseNum"));
	}

	@Test
	public void driverHireListsTheNearestDriverFirstAndAPlacedOrderIsListed() throws Exception {
		String userId = String.valueOf(StartApp.signIn(server, "13600136100"));
		List<Driver> drivers = new AidaijiaApi().getDriverList();
		assertEquals(data.getJSONArray("drivers").length(), drivers.size());
		for (int i = 1; i < drivers.size(); i++) {
			assertTrue(Double.parseDouble(drivers.get(i - 1).juli) <= Double.parseDouble(drivers.get(i).juli));
		}

		assertTrue(new AidaijiaApi().saveDrivePhone("13600136101"));
		assertEquals("13600136101", server.state().getJSONObject("users").getJSONObject(userId).getString("drivePhone"));
		String orderNum = new AidaijiaApi().placeOrder(Map.of("address", "北京市东城区东长安街", "phone", "13600136101"));
		List<Map<String, String>> listed = new AidaijiaApi().getOrderList();
		assertEquals(1, listed.size());
		assertEquals(orderNum + " 北京市东城区东长安街", listed.get(0).get("orderNum") + " " + listed.get(0).get("address"));
	}

	@Test
	public void expertAppointmentRaisesTheBookCountAndAnAskedQuestionIsInTheThread() throws Exception {
		StartApp.signIn(server, "13600136200");
		ExpertApi experts = new ExpertApi();
		int booked = experts.getExpertInitInfo().info.bookCount;
		AppException done = assertThrows(AppException.class, () -> experts.makeAppointment(2));
		assertEquals(ApiResponse.SUCCESS, done.getErrorCode()); // its task reads code 0 as success
		assertEquals(booked + 1, experts.getExpertInitInfo().info.bookCount);

		QuestionApi questions = new QuestionApi();
		List<Map<String, String>> thread = questions.addQuestion("发动机故障灯亮了怎么办？");
		assertEquals(1, thread.size());
		assertEquals("发动机故障灯亮了怎么办？", thread.get(0).get("content"));
		assertEquals(thread, questions.getQuestionList());
	}

	@Test
	public void countersAndNewMessagesFollowABookingAndTheLastLook() throws Exception {
		String userId = String.valueOf(StartApp.signIn(server, "13600136300")); // sign-up leaves a welcome message and a welcome coupon
		MessageApi messages = new MessageApi();
		Map<String, String> counts = messages.getNewMessageCounts(null);
		assertEquals(0, new JSONObject(counts.get("newOrderCount")).getInt("ispay"));
		assertEquals("1 3", counts.get("newCouponCount") + " " + counts.get("newMessageCount"));

		new BaseOrderApi().createBaseOrder(userId, "SN101", day(1), "9:00", "京B54321");
		counts = messages.getNewMessageCounts(null);
		assertEquals(1, new JSONObject(counts.get("newOrderCount")).getInt("ispay"));
		assertEquals("4", counts.get("newMessageCount"));
		assertEquals(6, messages.getMessageCount(Map.of("lastTime", "0", "orderLastTime", "0", "couponLastTime", "0")));
		List<SystemMessage> all = messages.getNewMessages("0");
		List<SystemMessage> since = messages.getNewMessages(all.get(2).createTime); // after the newest seeded one
		assertEquals(2, since.size());
		assertEquals(all.get(0).title, since.get(0).title);
	}

	@Test
	public void deletedBillLeavesTheRestOfTheMonth() throws Exception {
		BillService bills = new BillService();
		bills.addBill("35", "停车");
		bills.addBill("200", "加油");
		String month = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
		List<Map<String, String>> all = bills.getMonthBills(month);
		assertEquals(2, all.size());

		List<Map<String, String>> left = bills.deleteBill(all.get(0).get("billId"), month);
		assertEquals(1, left.size());
		assertEquals("加油 200", left.get(0).get("type") + " " + left.get(0).get("money"));
		assertEquals(left, bills.getMonthBills(month));
	}

	@Test
	public void sharingEarnsACouponAmongTheUsersCouponsAndAPraisedShopReadsAsPraised() throws Exception {
		StartApp.signIn(server, "13600136400");
		assertTrue(new UserApi().shareCoupon(null));
		List<Map<String, String>> coupons = new WashService().getUserCoupons();
		JSONObject share = data.getJSONObject("couponRules").getJSONObject("share");
		assertEquals(2, coupons.size());
		assertEquals(share.getString("couponType") + " " + share.getString("message") + " 0",
				coupons.get(0).get("couponType") + " " + coupons.get(0).get("message") + " " + coupons.get(0).get("status"));

		WashService wash = new WashService();
		assertEquals(0, wash.getShopPraiseState("2"));
		wash.getShopPraises("2");
		assertEquals(1, wash.getShopPraiseState("2"));
	}

	@Test
	public void serviceTextHotlineAndDriveTravelsOfACity() throws Exception {
		ServiceInfoApi info = new ServiceInfoApi();
		assertEquals(data.getString("serverdoc"), info.getServerDoc());
		assertEquals(data.getString("telephone"), info.getTelephone());

		List<String> expected = new ArrayList<String>();
		for (JSONObject t : objects(data.getJSONArray("travels"))) {
			if (t.getString("cityName").equals("北京")) {
				expected.add(t.getString("travelID") + " " + t.getString("title"));
			}
		}
		List<String> shown = new ArrayList<String>();
		for (Map<String, String> t : new DriveTravelApi().getDriveTravels("北京市")) {
			shown.add(t.get("travelId") + " " + t.get("title"));
		}
		assertEquals(expected, shown);
	}

	// ---------------------------------------------------------------- helpers

	/** Signs the phone in through the app's own verify-code calls; returns the user id. */
	/** The date n days from today as the booking endpoints write it. */
	private static String day(int n) {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(System.currentTimeMillis() + n * 86400000L));
	}

	private static List<JSONObject> objects(JSONArray array) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}
}
