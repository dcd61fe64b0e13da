package com.zenvilix.pay.dao;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Wires the DAOs of this package against the H2 database the test properties describe.
 */
@SpringBootApplication
public class DaoTestApplication {
}
