/*
 * Calls ApiServices synchronously against queued MockWebServer answers and checks both the request
 * each method sends and how Gson maps the answer. A fresh service is built for each test, so it
 * reads the api.base.url the rule has just set. Each test queues exactly one answer and takes
 * exactly one request.
 */
package com.jalredex.jalredex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalredex.jalredex.ApiTestServer;
import com.jalredex.jalredex.network.response.Categories;
import com.jalredex.jalredex.network.response.NewsList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiServicesTest {

    @Rule
    public final ApiTestServer api = new ApiTestServer();

    /** The services as a caller makes them, once api.base.url points at the test server. */
    private ApiServices services() {
        return ServiceGenerator.createService(ApiServices.class);
    }

    private RecordedRequest request() throws InterruptedException {
        return api.server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void getNotificationsReadsThePagingFieldsAndTheNews() throws Exception {
        // The paging fields come in mixed JSON types: meta_total_results and current_page_number
        // are strings, the other page numbers are numbers, and next_page_number is null. The
        // asserts below show which getters give Strings and which give Integers.
        api.server.enqueue(new MockResponse().setBody("{\"status\":true,\"meta_total_results\":\"12\","
                + "\"meta_total_page\":2,\"current_page_number\":\"2\",\"prev_page_number\":1,"
                + "\"next_page_number\":null,\"last_page_number\":2,\"prev_page_url\":\"p1\","
                + "\"data\":[{\"category\":\"Herbs\",\"tip\":\"Neem\"},{\"category\":\"Diet\",\"tip\":\"Millets\"}]}"));

        // execute() runs the call on this thread without going through the main-looper callback
        // executor, so no looper idling is needed.
        NewsList page = services().getNotifications(2).execute().body();

        assertEquals("/siddhamob/get_news.php?page=2", request().getPath());
        assertTrue(page.getStatus());
        assertEquals("12", page.getMetaTotalResults());
        assertEquals("2", page.getCurrentPageNumber());
        assertEquals(Integer.valueOf(2), page.getMetaTotalPage());
        assertEquals(Integer.valueOf(1), page.getPrevPageNumber());
        assertNull(page.getNextPageNumber());
        assertEquals(Integer.valueOf(2), page.getLastPageNumber());
        assertEquals("p1", page.getPrevPageUrl());
        assertEquals(2, page.getData().size());
        assertEquals("Diet", page.getData().get(1).getCategory());
        assertEquals("Millets", page.getData().get(1).getTip());
    }

    @Test
    public void sendMailPostsTheFourFieldsAndReadsTheStatus() throws Exception {
        api.server.enqueue(new MockResponse().setBody("{\"status\":true}"));

        // sendMail sends a form-encoded POST. The expected body shows @ and & in the values
        // percent-encoded and spaces as %20, with the fields in the order cntname, cntemail,
        // cntphone, cntmsg.
        NewsList reply = services().sendMail("Ravi", "ravi@example.com", "98400", "Hello & thanks").execute().body();

        RecordedRequest request = request();
        assertEquals("POST", request.getMethod());
        assertEquals("/siddhamob/sendmail.php", request.getPath());
        assertEquals("cntname=Ravi&cntemail=ravi%40example.com&cntphone=98400&cntmsg=Hello%20%26%20thanks",
                request.getBody().readUtf8());
        assertTrue(reply.getStatus());
    }

    @Test
    public void getHerbalCategoriesParsesTheCategories() throws Exception {
        // cat_id is a JSON number here, and getCatId must still return the text "3".
        api.server.enqueue(new MockResponse().setBody("[{\"cat_id\":3,\"cat_name\":\"Tulsi\"}]"));

        List<Categories> categories = services().getHerbalCategories().execute().body();

        assertEquals("/siddhamob/get_mooligai_categories.php", request().getPath());
        assertEquals(1, categories.size());
        assertEquals("3", categories.get(0).getCatId());
        assertEquals("Tulsi", categories.get(0).getCatName());
    }
}
