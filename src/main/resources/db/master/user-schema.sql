-- 用户、角色、单位、登录日志、菜单、行政区域

CREATE TABLE IF NOT EXISTS user_info (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    account       VARCHAR(64)  DEFAULT NULL,
    user_name     VARCHAR(64)  DEFAULT NULL,
    password      VARCHAR(64)  DEFAULT NULL,
    phone         VARCHAR(32)  DEFAULT NULL,
    avatar        VARCHAR(255) DEFAULT NULL,
    gender        INT          DEFAULT NULL,
    role_id       INT          DEFAULT NULL,
    department_id INT          DEFAULT NULL,
    user_status   INT          DEFAULT NULL COMMENT '0 frozen, 1 active',
    region_level  INT          DEFAULT NULL,
    region_ids    VARCHAR(512) DEFAULT NULL COMMENT 'CSV of area (level 3) ids',
    token         VARCHAR(64)  DEFAULT NULL,
    create_time   DATETIME     DEFAULT NULL,
    update_time   DATETIME     DEFAULT NULL,
    creator_id    BIGINT       DEFAULT NULL,
    update_id     BIGINT       DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role_info (
    id           INT           NOT NULL AUTO_INCREMENT,
    role_name    VARCHAR(64)   DEFAULT NULL,
    menu_ids     VARCHAR(1024) DEFAULT NULL COMMENT 'CSV of sys_menu ids',
    role_level   INT           DEFAULT NULL,
    cockpit_sign INT           DEFAULT NULL,
    role_status  INT           DEFAULT NULL COMMENT '0 disabled, 1 enabled',
    create_time  DATETIME      DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_department_info (
    id              INT          NOT NULL AUTO_INCREMENT,
    department_name VARCHAR(128) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_login_log (
    id            BIGINT      NOT NULL AUTO_INCREMENT,
    user_id       BIGINT      DEFAULT NULL,
    user_name     VARCHAR(64) DEFAULT NULL,
    account       VARCHAR(64) DEFAULT NULL,
    phone         VARCHAR(32) DEFAULT NULL,
    department_id INT         DEFAULT NULL,
    login_ip      VARCHAR(64) DEFAULT NULL,
    login_time    DATETIME    DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_menu (
    id        INT          NOT NULL,
    parent_id INT          DEFAULT NULL COMMENT 'NULL at the top level',
    sort      INT          DEFAULT NULL,
    name      VARCHAR(64)  DEFAULT NULL,
    path      VARCHAR(255) DEFAULT NULL,
    icon      VARCHAR(128) DEFAULT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region_level_config (
    id           BIGINT      NOT NULL AUTO_INCREMENT,
    name         VARCHAR(64) NOT NULL,
    code         VARCHAR(32) DEFAULT NULL COMMENT 'administrative-division code',
    parent_id    BIGINT      NOT NULL DEFAULT 0 COMMENT '0 at the root',
    region_level INT         DEFAULT NULL COMMENT '1 province, 2 city, 3 area, 4 street',
    status       INT         DEFAULT 1 COMMENT '0 disabled, 1 enabled',
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
