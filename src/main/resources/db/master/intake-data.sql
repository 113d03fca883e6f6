INSERT IGNORE INTO base_app_key (id, app_id, app_secret, deleted) VALUES (1, 'shaoxing-push', 'shaoxing-push-secret', 0);

INSERT IGNORE INTO sys_config (id, param_key, param_value, status, deleted) VALUES (601, 'AIR_QUALITY_STANDARD_KEY', '{"1":{"temperature":14.0,"humidity":80.0,"ammonia":0.3,"hudrogenSulfide":0.01},"2":{"temperature":10.0,"humidity":80.0,"ammonia":1.0,"hudrogenSulfide":0.01},"3":{"ammonia":3.0,"hudrogenSulfide":0.01}}', 1, 0);
