package app.cydezo;

import app.db.MaterialItem;

import java.util.List;

/**
 * Data Access Object for the multi_track_draft table.
 * Manages multi-track project draft data persistence.
 */
public interface CydeZoDao {
    List<MaterialItem> getAll();

    long count();

    /**
     * Looks up one draft by its track_draft_id; the implementation returns null when no row
     * matches.
     */
    MaterialItem findByCydeZoId(String cydeZoId);

    List<Long> insert(MaterialItem... items);

    void delete (MaterialItem item);
}
