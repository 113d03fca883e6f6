/*
 * Calls the two coordinate jobs, setToiletTianMapXY and setToiletXY, directly on the service bean
 * and reads the toilet columns back. Each test first makes toilets without coordinates through
 * /v1/toilet/manage-add, then prepares the case with SQL: coordinates set on the toilet itself, a
 * row in shaoxing_temporary, or, inside a rolled-back transaction, coordinates given to every
 * other live toilet. Toilets left without coordinates are soft-deleted at the end.
 */
package com.example.toilet;

import com.example.modular.toilet.service.impl.ToiletServiceImpl;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The two coordinate jobs, called directly on the ToiletServiceImpl bean. */
class ToiletScheduledTaskTest extends ToiletTestBase {

    /**
     * The implementation class is injected because the job methods are called on it directly.
     */
    @Autowired
    private ToiletServiceImpl toiletService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /** A toilet without coordinates, added through /v1/toilet/manage-add (which does not require them). */
    private long toiletWithoutCoordinates(String token, String name) {
        // Returns the new toilet's id from the reply's data.
        return call(HttpMethod.POST, "/v1/toilet/manage-add", manageBody(name), token).getJSONObject("data").getLongValue("id");
    }

    @Test
    void tianMapTaskFillsWgsCoordinatesOfToiletsThatLackThem() {
        String token = login();
        long id = toiletWithoutCoordinates(token, unique("T28公厕"));
        // The coordinates are written with SQL, since manage-add takes none; latitude 30.0 goes in
        // x and longitude 120.58 in y.
        jdbc.update("UPDATE toilet SET x_coordinates = '30.0', y_coordinates = '120.58' WHERE id = ?", id);

        toiletService.setToiletTianMapXY();

        Map<String, Object> saved = row("SELECT tian_map_x_coordinates, tian_map_y_coordinates FROM toilet WHERE id = ?", id);
        // The converted values differ from the input by about +0.0026 in latitude (30.0 to
        // 30.0026357) and about -0.0041 in longitude (120.58 to 120.5759204); the check allows
        // 1e-6.
        assertEquals(30.0026357, Double.parseDouble((String) saved.get("tian_map_x_coordinates")), 1e-6);
        assertEquals(120.5759204, Double.parseDouble((String) saved.get("tian_map_y_coordinates")), 1e-6);
    }

    @Test
    void coordinateTaskCopiesCoordinatesFromTheTemporaryTableByExactName() {
        String token = login();
        String name = unique("T29公厕");
        long matched = toiletWithoutCoordinates(token, name);
        long unmatched = toiletWithoutCoordinates(token, name + "外");
        // The temporary row uses System.nanoTime() as its id and carries only the exact name.
        jdbc.update("INSERT INTO shaoxing_temporary (id, toilet_name, x_coordinates, y_coordinates) VALUES (?, ?, '30.05', '120.55')",
                System.nanoTime(), name);

        toiletService.setToiletXY();

        Map<String, Object> saved = row("SELECT x_coordinates, y_coordinates FROM toilet WHERE id = ?", matched);
        assertEquals("30.05", saved.get("x_coordinates"));
        assertEquals("120.55", saved.get("y_coordinates"));
        // The other toilet's name starts with the matched name plus 外, so it staying null shows
        // the copy needs the whole name to be equal, not just a prefix.
        assertNull(row("SELECT x_coordinates FROM toilet WHERE id = ?", unmatched).get("x_coordinates"));
        // The unmatched toilet is soft-deleted so it does not stay a live toilet without
        // coordinates.
        jdbc.update("UPDATE toilet SET delete_status = 1 WHERE id = ?", unmatched);
    }

    /**
     * The normal state, where no live toilet lacks coordinates: run in one transaction that gives the
     * remaining ones coordinates and is rolled back afterwards.
     */
    @Test
    void coordinateTaskDoesNothingWhenEveryToiletHasCoordinates() {
        String token = login();
        long id = toiletWithoutCoordinates(token, unique("T29全有"));
        new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
            // Gives x = '0' to every live toilet that has neither coordinate, including the one
            // just added.
            jdbc.update("UPDATE toilet SET x_coordinates = '0' WHERE delete_status = 0 AND x_coordinates IS NULL AND y_coordinates IS NULL");
            toiletService.setToiletXY();
            // The job left the value '0' in place.
            assertEquals("0", jdbc.queryForObject("SELECT x_coordinates FROM toilet WHERE id = ?", String.class, id));
            status.setRollbackOnly();
        });
        // After the rollback the toilet again has no x coordinate, so it is soft-deleted next.
        assertNull(row("SELECT x_coordinates FROM toilet WHERE id = ?", id).get("x_coordinates"));
        jdbc.update("UPDATE toilet SET delete_status = 1 WHERE id = ?", id);
    }
}
