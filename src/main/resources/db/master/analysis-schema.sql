CREATE TABLE IF NOT EXISTS toilet_electricity_consumption (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    use_electricity DOUBLE DEFAULT NULL,
    create_time DATETIME DEFAULT NULL,
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet electricity use per day';

CREATE TABLE IF NOT EXISTS toilet_water_consumption (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    use_water DOUBLE DEFAULT NULL,
    create_time DATETIME DEFAULT NULL,
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet water use per day';

CREATE TABLE IF NOT EXISTS toilet_passenger_flow (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    toilet_near_type INT DEFAULT NULL COMMENT '1 male, 2 female',
    passenger_num_today INT DEFAULT NULL,
    passenger_num_hour INT DEFAULT NULL,
    create_time DATETIME DEFAULT NULL COMMENT 'the hour',
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet passengers per side and hour';

CREATE TABLE IF NOT EXISTS toilet_air_index_average (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    toilet_near_type INT DEFAULT NULL,
    temperature_average DOUBLE DEFAULT NULL,
    humidity_average DOUBLE DEFAULT NULL,
    pm_average DOUBLE DEFAULT NULL,
    ammonia_average DOUBLE DEFAULT NULL,
    hudrogen_sulfide_average DOUBLE DEFAULT NULL,
    create_time DATETIME DEFAULT NULL,
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet air averages per side and hour';

CREATE TABLE IF NOT EXISTS toilet_air_exceed_index (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    toilet_near_type INT DEFAULT NULL,
    temperature DOUBLE DEFAULT NULL,
    humidity DOUBLE DEFAULT NULL,
    pm DOUBLE DEFAULT NULL,
    ammonia DOUBLE DEFAULT NULL,
    hudrogen_sulfide DOUBLE DEFAULT NULL,
    create_time DATETIME DEFAULT NULL,
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet air readings over the limits';

CREATE TABLE IF NOT EXISTS toilet_near_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    toilet_near_type INT DEFAULT NULL,
    near_use_count VARCHAR(255) DEFAULT NULL,
    near_use_time VARCHAR(255) DEFAULT NULL,
    near_detail TEXT,
    create_time DATETIME DEFAULT NULL,
    update_time DATETIME DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet seat use per side and day';

CREATE TABLE IF NOT EXISTS toilet_warning_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    warning_type INT DEFAULT NULL COMMENT '1 air, 2 passengers, 3 water',
    warning_value VARCHAR(255) DEFAULT NULL,
    warning_message VARCHAR(500) DEFAULT NULL,
    warning_time DATETIME DEFAULT NULL,
    warning_status INT DEFAULT NULL COMMENT '0 open, 1 handled',
    deal_time DATETIME DEFAULT NULL,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_toilet (toilet_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet warnings';

CREATE TABLE IF NOT EXISTS toilet_evaluation_info (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    evaluation INT DEFAULT NULL COMMENT '1 good, 2 fair, 3 poor',
    evaluation_remark VARCHAR(500) DEFAULT NULL,
    evaluation_resource INT DEFAULT NULL COMMENT '1 toilet device, 2 mini program',
    basic_device_id INT DEFAULT NULL,
    basic_device_code VARCHAR(255) DEFAULT NULL,
    evaluation_time DATETIME NOT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_time (toilet_id, evaluation_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='toilet ratings';
