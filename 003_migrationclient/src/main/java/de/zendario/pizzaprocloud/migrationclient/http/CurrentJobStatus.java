/*
 * Lists the stages and end states that an import job's status can report.
 */
package de.zendario.pizzaprocloud.migrationclient.http;

public enum  CurrentJobStatus {
    RECEIVE,
    DB_SAVE,
    PARSING,
    CREATE_CONTACTS,
    CREATE_PRODUCTS,
    IMPORT,
    FINISHED,
    TIMEOUT,
    NOT_FOUND,
    PRESENT_YET
}
