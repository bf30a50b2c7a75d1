/*
 * Reads product and contact rows from the database through Spring's JdbcTemplate, returning each
 * row as a map keyed by its column alias. Table names live in fields and are spliced into the SQL
 * by position with String.format, and both queries skip rows whose id is negative.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.repos;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.CannotGetJdbcConnectionException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
public class ImportDataRepositoryImpl implements ImportDataRepository {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Each name fills a positional slot in the queries below: in the contact query, contactTbl is
     * %1$s, contactAddressTbl %2$s, contactPhoneTbl %3$s and contactRelationTbl %4$s.
     */
    private String productTbl = "produkt";
    private String contactTbl = "anwender";
    private String contactAddressTbl = "kontaktdaten";
    private String contactPhoneTbl = "kontaktdatenarten";
    private String contactRelationTbl = "anwender_kontaktdaten";

    @Override
    public List<Map<String, Object>> getProductMap() throws CannotGetJdbcConnectionException {
        // Quoted aliases fix each map key's spelling, for example "PREIS" for the price column.
        String sql = String.format("SELECT " +
                "id AS \"ID\"," +
                " beschreibung AS \"BESCHREIBUNG\", " +
                "kartenr AS \"KARTENR\"," +
                " mwst AS \"MWST\", " +
                "name AS \"NAME\"," +
                " preis AS \"PREIS\"," +
                " prioritaet AS \"PRIORITAET\"," +
                " type AS \"TYPE\"," +
                " kategorieid AS \"KATEGORIEID\"" +
                " FROM %1$s WHERE id >= 0", productTbl);

        return jdbcTemplate.queryForList(sql);
    }

    @Override
    public List<Map<String, Object>> getContactMap() throws CannotGetJdbcConnectionException {
        // Inner joins link each user to its relation rows, then each linked record to its phone
        // and address rows by the same id; a user with several records yields several rows, and
        // one with no match yields none.
        String sql = String.format("SELECT %1$s.*, %2$s.land AS \"LAND\", %2$s.strasse AS \"STRASSE\", %2$s.hausnr AS \"HAUSNR\", %2$s.plz AS \"PLZ\", %2$s.ort AS \"ORT\", %2$s.koordinate AS \"KOORDINATE\" " +
                "FROM (SELECT %1$s.*, %3$s.wert AS \"WERT\" " +
                "FROM (SELECT %1$s.id AS \"ID\", %1$s.name AS \"NAME\", %1$s.loginid AS \"LOGINID\", %1$s.bemerkung AS \"BEMERKUNG\", %1$s.anfahrtskosten AS \"ANFAHRTSKOSTEN\", %1$s.kundennr AS \"KUNDENNR\", %4$s.kontaktdatenid AS \"KONTAKTDATENID\" " +
                "FROM %1$s JOIN %4$s ON %1$s.id = %4$s.anwenderid WHERE %1$s.id >= 0) AS %1$s JOIN %3$s ON %1$s.\"KONTAKTDATENID\" = %3$s.id) AS %1$s JOIN %2$s ON %1$s.\"KONTAKTDATENID\" = %2$s.id",
                contactTbl, contactAddressTbl, contactPhoneTbl, contactRelationTbl);

        return jdbcTemplate.queryForList(sql);
    }
}
