/*
 * Checks the local database layer through DataManager: shopping cart rows, and the city import
 * with its three-level read. setUp clears DataManager's singleton by reflection so that each test
 * builds a new instance. waitFor runs the main looper until asynchronous callbacks have filled a
 * list to the size it expects.
 */
package com.solmera.selviza.resources.daoutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solmera.selviza.resources.dao.City;
import com.solmera.selviza.resources.dao.ShopCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // DataManager keeps one session per process; each test gets a fresh database.
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so its target object is null.
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void cartRowsAreAddedChangedListedNewestFirstAndDeleted() {
        DataManager manager = DataManager.getInstance(context);
        // Shop 11 is inserted first and shop 12 second, so that ordering can be checked.
        manager.insertShopCart(new ShopCart(null, "11", "phone", "img", 100, 1, 0, 2, false, ""));
        manager.insertShopCart(new ShopCart(null, "12", "watch", "img", 50, 1, 0, 1, false, ""));

        ShopCart phone = manager.queryShopCart("11");
        phone.setChooseNum(5);
        manager.updateShopCart(phone);

        List<ShopCart> carts = manager.queryShopCarts();
        // Newest first: shop 12, inserted last, comes before shop 11.
        assertEquals("12", carts.get(0).getShopId());
        // The updated choose count of 5 is what is stored.
        assertEquals(Integer.valueOf(5), carts.get(1).getChooseNum());

        // Deletes the given rows; afterwards only shop 11 remains.
        manager.deleteShopCarts(Arrays.asList(carts.get(0)));
        assertNull(manager.queryShopCart("12"));
        assertEquals(1, manager.queryShopCarts().size());
    }

    @Test
    public void citiesAreImportedOnceAndComeBackInThreeLevels() {
        final List<String> results = new ArrayList<>();
        DbLoadCallback callback = new DbLoadCallback() {
            public void onSuccess() { results.add("success"); }
            public void onFailure() { results.add("failure"); }
            public void onAlreadyLoaded() { results.add("loaded"); }
        };
        // The first import runs asynchronously and reports success.
        DBUtils.ensureCitiesImported(context, callback);
        waitFor(results, 1);
        assertEquals("success", results.get(0));
        // After the import, the stored version under that key is 2.
        assertEquals(2, DataManager.getInstance(context).queryVersion("xiduobao"));

        DBUtils.ensureCitiesImported(context, callback);
        // Read without waitFor, so the second call must report already loaded before it returns.
        assertEquals("loaded", results.get(1));

        final List<Object> levels = new ArrayList<>();
        GetCitysTaskImpl task = new GetCitysTaskImpl(context);
        task.setListener(new GetCitysTaskImpl.CitysLoadedListener() {
            public void onCitysLoaded(ArrayList<City> cities, ArrayList<ArrayList<City>> groups,
                                      ArrayList<ArrayList<ArrayList<City>>> nested) {
                levels.add(cities);
                levels.add(groups);
                levels.add(nested);
            }
        });
        // The listener fills levels with provinces, then cities per province, then districts per
        // city per province.
        task.execute();
        waitFor(levels, 3);
        ArrayList<City> provinces = (ArrayList<City>) levels.get(0);
        ArrayList<ArrayList<City>> cities = (ArrayList<ArrayList<City>>) levels.get(1);
        ArrayList<ArrayList<ArrayList<City>>> districts = (ArrayList<ArrayList<ArrayList<City>>>) levels.get(2);
        assertTrue(provinces.size() >= 2);
        int guangdong = provinces.indexOf(findByName(provinces, "广东省"));
        // The guangdong index picks that province's entry in each nested list, and item 1 is the
        // second city.
        assertEquals("深圳市", cities.get(guangdong).get(1).getCityName());
        assertEquals("福田区", districts.get(guangdong).get(1).get(1).getCityName());
    }

    private static City findByName(List<City> list, String name) {
        for (City city : list) if (name.equals(city.getCityName())) return city;
        // Fails the test with the missing name.
        throw new AssertionError(name);
    }

    private static void waitFor(List<?> list, int size) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            // Runs callbacks posted to the main looper, and yields so background work gets time to
            // finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Fails if the list is still short when the deadline passes.
        assertTrue("timed out", list.size() >= size);
    }
}
