package com.example;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * The whole program on a free port, against MariaDB and Redis on this machine, with databases of
 * its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.dynamic.datasource.master.url=jdbc:mysql://127.0.0.1:3306/shaoxing_toilet_test${TEST_DB_SUFFIX:}?createDatabaseIfNotExist=true&serverTimezone=GMT%2B8&useSSL=false",
        "spring.datasource.dynamic.datasource.db2.url=jdbc:mysql://127.0.0.1:3306/shaoxing_toilet_bigdata_test${TEST_DB_SUFFIX:}?createDatabaseIfNotExist=true&serverTimezone=GMT%2B8&useSSL=false",
        "spring.redis.database=${TEST_REDIS_DB:1}"})
public abstract class WebTestBase {
}
