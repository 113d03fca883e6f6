-- Video devices of the toilets: several rows per toilet are possible.
CREATE TABLE IF NOT EXISTS toilet_video_config (
    id BIGINT NOT NULL AUTO_INCREMENT,
    toilet_id BIGINT DEFAULT NULL,
    device_id VARCHAR(64) DEFAULT NULL,
    channel INT DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_toilet_video_config_toilet_id (toilet_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
