-- Stand-in for the legacy shop database that the migration client uploads: the tables and columns its queries read,
-- with a few rows. Rows with a negative id are left out of the upload, and so is a user with no contact data.
DROP TABLE IF EXISTS anwender_kontaktdaten, kontaktdaten, kontaktdatenarten, anwender, produkt;

CREATE TABLE produkt (
  id           INTEGER PRIMARY KEY,
  beschreibung TEXT,
  kartenr      INTEGER,
  mwst         REAL,
  name         TEXT,
  preis        TEXT,
  prioritaet   INTEGER,
  type         TEXT,
  kategorieid  INTEGER
);

CREATE TABLE anwender (
  id             INTEGER PRIMARY KEY,
  name           TEXT,
  loginid        TEXT,
  bemerkung      TEXT,
  anfahrtskosten REAL,
  kundennr       INTEGER
);

CREATE TABLE kontaktdatenarten (
  id   INTEGER PRIMARY KEY,
  wert TEXT
);

CREATE TABLE kontaktdaten (
  id         INTEGER PRIMARY KEY,
  land       TEXT,
  strasse    TEXT,
  hausnr     TEXT,
  plz        TEXT,
  ort        TEXT,
  koordinate TEXT
);

CREATE TABLE anwender_kontaktdaten (
  anwenderid     INTEGER REFERENCES anwender (id),
  kontaktdatenid INTEGER
);

INSERT INTO produkt VALUES
  (-1, 'Template', 0, 19, 'Vorlage', '0,00', 0, 'PIZZA', 1),
  (1, 'Tomaten, Mozzarella', 1, 7, 'Pizza Margherita', '7,50', 1, 'PIZZA', 1),
  (2, 'Salami, Mozzarella', 2, 7, 'Pizza Salami', '8,50', 2, 'PIZZA', 1),
  (3, 'Spaghetti mit Hackfleischsauce', 10, 7, 'Spaghetti Bolognese', '9,00', 3, 'PASTA', 2),
  (4, '0,33 l', 50, 19, 'Cola', '2,50', 4, 'GETRAENK', 3);

INSERT INTO anwender VALUES
  (-1, 'System', 'system', NULL, 0, 0),
  (1, 'Erika Mustermann', 'erika', 'Klingel defekt', 1.5, 1001),
  (2, 'Max Mustermann', 'max', NULL, 0, 1002),
  (3, 'Ohne Kontakt', 'ohne', NULL, 0, 1003);

INSERT INTO kontaktdatenarten VALUES
  (10, '0301234567'),
  (20, '0409876543');

INSERT INTO kontaktdaten VALUES
  (10, 'DE', 'Hauptstrasse', '1', '10115', 'Berlin', '52.5321,13.3849'),
  (20, 'DE', 'Jungfernstieg', '7a', '20354', 'Hamburg', '53.5530,9.9920');

INSERT INTO anwender_kontaktdaten VALUES
  (-1, 10),
  (1, 10),
  (2, 20);
