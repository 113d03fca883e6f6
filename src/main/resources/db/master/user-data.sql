-- 登录所需的最小数据（固定主键，可重复执行）

INSERT IGNORE INTO region_level_config (id, name, code, parent_id, region_level, status) VALUES
    (1, '浙江省', '330000', 0, 1, 1),
    (2, '绍兴市', '330600', 1, 2, 1),
    (3, '越城区', '330602', 2, 3, 1),
    (4, '府山街道', '330602001', 3, 4, 1);

INSERT IGNORE INTO sys_menu (id, parent_id, sort, name, path, icon) VALUES
    (1, NULL, 1, '系统管理', '/system', 'setting'),
    (2, 1, 1, '账号管理', '/system/user', NULL),
    (3, 1, 2, '角色管理', '/system/role', NULL),
    (4, 1, 3, '登录日志', '/system/login-log', NULL),
    (5, NULL, 2, '公厕管理', '/toilet', 'location'),
    (6, 5, 1, '公厕档案', '/toilet/list', NULL);

INSERT IGNORE INTO role_info (id, role_name, menu_ids, role_level, cockpit_sign, role_status, create_time) VALUES
    (1, '超级管理员', '1,2,3,4,5,6', 1, 1, 1, NOW());

INSERT IGNORE INTO user_department_info (id, department_name) VALUES
    (1, '环境卫生管理处');

INSERT IGNORE INTO user_info (id, account, user_name, password, phone, gender, role_id, department_id,
                              user_status, region_level, region_ids, create_time, update_time) VALUES
    (1, 'admin', '系统管理员', '$2a$10$QxbFmcK7yeZDiXWvivcJTe2Pcl7BxZUaErh86P1HK0NFc9rGrdTB.', '13800000000', 1, 1, 1, 1, 3, '3', NOW(), NOW());

-- 密码存 BCrypt 哈希（admin123）；库中仍是明文 admin123 的种子账号改存其哈希
UPDATE user_info SET password = '$2a$10$QxbFmcK7yeZDiXWvivcJTe2Pcl7BxZUaErh86P1HK0NFc9rGrdTB.' WHERE id = 1 AND password = 'admin123';
