/*
 * Enumerates the data types an estate configuration field can have.
 */
package de.zendedex.app.base.database.model.estate.configuration

enum class FieldType {
    MULTI_SELECT,
    SINGLE_SELECT,
    VARCHAR,
    TEXT,
    LINK,
    INT,
    DECIMAL,
    FLOAT,
    TINYINT,
    BOOLEAN,
    DATE,
    DATE_TIME,
    TIME,
    TIMESTAMP
}
