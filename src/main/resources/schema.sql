-- 启动时执行,表不存在时创建

-- ---------- 用户 ----------
CREATE TABLE IF NOT EXISTS `user` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `open_id` VARCHAR(64) NOT NULL,
    `uuid` VARCHAR(16),
    `name` VARCHAR(64),
    `phone` VARCHAR(32),
    `picture` VARCHAR(512),
    `wechat` VARCHAR(64),
    `sex` VARCHAR(8),
    `role` INT NOT NULL DEFAULT 1,
    `volunteer_time` DATETIME,
    UNIQUE KEY `uk_user_open_id` (`open_id`)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `user_data` (
    `id` BIGINT NOT NULL PRIMARY KEY,
    `love_number` INT NOT NULL DEFAULT 0,
    `adoption_number` INT NOT NULL DEFAULT 0,
    `place_number` INT NOT NULL DEFAULT 0,
    `search_people` INT NOT NULL DEFAULT 0,
    `search_pet` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `roles` (
    `id` INT NOT NULL PRIMARY KEY,
    `name` VARCHAR(32) NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO `roles` (`id`, `name`) VALUES (1, '普通用户'), (2, '预备机构'), (3, '机构用户'), (4, '管理员');

CREATE TABLE IF NOT EXISTS `complaint` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `us_id` BIGINT NOT NULL,
    `img_id` BIGINT,
    `content` VARCHAR(1024),
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- ---------- 图片与二维码 ----------
-- 同一组图片的 key_id 为组内第一张图片的 id
CREATE SEQUENCE IF NOT EXISTS `img_seq` START WITH 1;

CREATE TABLE IF NOT EXISTS `img` (
    `id` BIGINT NOT NULL DEFAULT NEXTVAL(`img_seq`) PRIMARY KEY,
    `key_id` BIGINT NOT NULL,
    `path` VARCHAR(512) NOT NULL,
    `us_id` BIGINT,
    `asylum_id` BIGINT,
    KEY `idx_img_key_id` (`key_id`)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `rq_code` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `ac_id` BIGINT,
    `me_id` BIGINT,
    `path` VARCHAR(512)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `pet_qr_code` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `path` VARCHAR(512) NOT NULL
) DEFAULT CHARSET = utf8mb4;

-- ---------- 宠物 ----------
-- subordinate: 1寻宠 2寻主 3收容 4待领养 5已领养
CREATE TABLE IF NOT EXISTS `pet` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `us_id` BIGINT NOT NULL DEFAULT 0,
    `me_id` BIGINT NOT NULL DEFAULT 0,
    `name` VARCHAR(64),
    `age` VARCHAR(32),
    `sex` VARCHAR(8),
    `type` VARCHAR(16),
    `varieties` VARCHAR(32),
    `describe` VARCHAR(1024),
    `sterilization` VARCHAR(16),
    `vaccine` VARCHAR(16),
    `subordinate` INT NOT NULL,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `search_pet` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `us_id` BIGINT NOT NULL,
    `me_id` BIGINT NOT NULL DEFAULT 0,
    `img_id` BIGINT,
    `wechat` VARCHAR(64),
    `phone` VARCHAR(32),
    `province` VARCHAR(32),
    `city` VARCHAR(32),
    `county` VARCHAR(32),
    `address` VARCHAR(256),
    `exhort` VARCHAR(512),
    `status` INT NOT NULL DEFAULT 0,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `search_people` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `us_id` BIGINT NOT NULL,
    `me_id` BIGINT NOT NULL DEFAULT 0,
    `img_id` BIGINT,
    `wechat` VARCHAR(64),
    `phone` VARCHAR(32),
    `province` VARCHAR(32),
    `city` VARCHAR(32),
    `county` VARCHAR(32),
    `address` VARCHAR(256),
    `status` INT NOT NULL DEFAULT 0,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- status: 0进行中 1已成功 2失败
CREATE TABLE IF NOT EXISTS `place` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `us_id` BIGINT,
    `me_id` BIGINT NOT NULL DEFAULT 0,
    `img_id` BIGINT,
    `wechat` VARCHAR(64),
    `phone` VARCHAR(32),
    `condition` VARCHAR(512),
    `province` VARCHAR(32),
    `city` VARCHAR(32),
    `county` VARCHAR(32),
    `address` VARCHAR(256),
    `status` INT NOT NULL DEFAULT 0,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- ad_id: 领养人id, 0为尚未领养
CREATE TABLE IF NOT EXISTS `adoption` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `us_id` BIGINT NOT NULL,
    `me_id` BIGINT NOT NULL DEFAULT 0,
    `img_id` BIGINT,
    `ad_id` BIGINT NOT NULL DEFAULT 0,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- role: 1送养方 2领养方
CREATE TABLE IF NOT EXISTS `adoption_agreement` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `pet_id` BIGINT NOT NULL,
    `us_id` BIGINT NOT NULL,
    `role` INT NOT NULL,
    `name` VARCHAR(64),
    `phone` VARCHAR(32),
    `address` VARCHAR(256),
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `varieties` (
    `id` BIGINT NOT NULL PRIMARY KEY,
    `name` VARCHAR(64) NOT NULL,
    `type` VARCHAR(8) NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO `varieties` (`id`, `name`, `type`) VALUES
    (1, '中华田园猫', '猫'), (2, '英国短毛猫', '猫'), (3, '美国短毛猫', '猫'), (4, '布偶猫', '猫'), (5, '暹罗猫', '猫'),
    (6, '波斯猫', '猫'), (7, '橘猫', '猫'), (8, '狸花猫', '猫'), (9, '缅因猫', '猫'), (10, '其他猫', '猫'),
    (101, '中华田园犬', '狗'), (102, '金毛寻回犬', '狗'), (103, '拉布拉多', '狗'), (104, '哈士奇', '狗'), (105, '柯基', '狗'),
    (106, '泰迪', '狗'), (107, '边境牧羊犬', '狗'), (108, '萨摩耶', '狗'), (109, '柴犬', '狗'), (110, '其他狗', '狗');

-- ---------- 机构与志愿者 ----------
-- power: 0待审核 1已通过
CREATE TABLE IF NOT EXISTS `mechanism` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `user_id` BIGINT NOT NULL,
    `name` VARCHAR(64) NOT NULL,
    `picture` VARCHAR(512),
    `phone` VARCHAR(32),
    `wechat` VARCHAR(64),
    `province` VARCHAR(32),
    `city` VARCHAR(32),
    `county` VARCHAR(32),
    `address` VARCHAR(256),
    `me_class` VARCHAR(32),
    `introduce` VARCHAR(1024),
    `power` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `mechanism_data` (
    `id` BIGINT NOT NULL PRIMARY KEY,
    `volunteer_number` INT NOT NULL DEFAULT 0,
    `activity_number` INT NOT NULL DEFAULT 0,
    `rescue_number` INT NOT NULL DEFAULT 0,
    `asylum_number` INT NOT NULL DEFAULT 0,
    `volunteer_untreated` INT NOT NULL DEFAULT 0,
    `rescue_new` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

-- status: 0待审核 1已通过
CREATE TABLE IF NOT EXISTS `volunteer` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `me_id` BIGINT NOT NULL,
    `user_id` BIGINT NOT NULL,
    `us_name` VARCHAR(64),
    `wechat` VARCHAR(64),
    `phone` VARCHAR(32),
    `us_picture` VARCHAR(512),
    `me_picture` VARCHAR(512),
    `sex` VARCHAR(8),
    `speciality` VARCHAR(128),
    `reasons` VARCHAR(256),
    `status` INT NOT NULL DEFAULT 0,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `speciality` (
    `id` BIGINT NOT NULL PRIMARY KEY,
    `name` VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO `speciality` (`id`, `name`) VALUES
    (1, '宠物医疗'), (2, '宠物美容'), (3, '摄影'), (4, '驾驶'), (5, '宣传设计'), (6, '其他');

-- ---------- 活动 ----------
CREATE TABLE IF NOT EXISTS `activity` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `mechanism_id` BIGINT NOT NULL,
    `name` VARCHAR(64) NOT NULL,
    `picture` VARCHAR(512),
    `content` VARCHAR(2048),
    `address` VARCHAR(256),
    `number` INT,
    `go_time` DATETIME NOT NULL,
    `end_time` DATETIME NOT NULL,
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- 用户报名活动,sign为签到时间
CREATE TABLE IF NOT EXISTS `activity_user` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `ac_id` BIGINT NOT NULL,
    `us_id` BIGINT NOT NULL,
    `status` INT NOT NULL DEFAULT 0,
    `sign` DATETIME,
    `create_time` DATETIME,
    UNIQUE KEY `uk_activity_user` (`ac_id`, `us_id`)
) DEFAULT CHARSET = utf8mb4;

-- ---------- 收容 ----------
-- status: 0死亡 1收容 2待领养 3已领养
CREATE TABLE IF NOT EXISTS `asylum` (
    `pet_id` BIGINT NOT NULL PRIMARY KEY,
    `me_id` BIGINT NOT NULL,
    `img_id` BIGINT,
    `status` BIGINT NOT NULL DEFAULT 1,
    `rescuer_phone` VARCHAR(32),
    `rescuer_wechat` VARCHAR(64),
    `rescuer_img` VARCHAR(512),
    `create_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- ---------- 求助 ----------
-- status: 0待处理 1处理中 2已完成
CREATE TABLE IF NOT EXISTS `seek_help` (
    `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `us_id` BIGINT NOT NULL,
    `me_id` BIGINT NOT NULL,
    `img_id` BIGINT,
    `donation_img_id` BIGINT,
    `title` VARCHAR(128),
    `content` VARCHAR(2048),
    `phone` VARCHAR(32),
    `status` INT NOT NULL DEFAULT 0,
    `me_remark` VARCHAR(512),
    `create_time` DATETIME,
    `update_time` DATETIME
) DEFAULT CHARSET = utf8mb4;

-- ---------- 旧表(数据迁移来源) ----------
CREATE TABLE IF NOT EXISTS `user_copy1` (
    `user_id` VARCHAR(64) NOT NULL PRIMARY KEY,
    `user_nick_name` VARCHAR(64),
    `user_phone` VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `pet_copy1` (
    `pet_id` VARCHAR(64) NOT NULL PRIMARY KEY,
    `pet_name` VARCHAR(64),
    `pet_sex` VARCHAR(8),
    `pet_age` VARCHAR(32),
    `file_name` VARCHAR(64),
    `pet_category` VARCHAR(16),
    `pet_varieties` VARCHAR(64),
    `pet_vaccine` VARCHAR(16),
    `pet_sterilization` VARCHAR(16),
    `pet_insects` VARCHAR(16),
    `pet_adopt_condition` VARCHAR(512),
    `pet_push_date` DATETIME,
    `pet_about_me` VARCHAR(1024),
    `publisher_id` VARCHAR(64),
    `master_id` VARCHAR(64),
    `contacts_phone` VARCHAR(32),
    `contacts_wechat` VARCHAR(64),
    `city_area` VARCHAR(32),
    `county_area` VARCHAR(32),
    `detailed_area` VARCHAR(256),
    `see_count` INT NOT NULL DEFAULT 0,
    `forward_count` INT NOT NULL DEFAULT 0,
    `status` INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `sreach_people` (
    `pet_id` VARCHAR(64) NOT NULL PRIMARY KEY,
    `pet_name` VARCHAR(64),
    `pet_sex` VARCHAR(8),
    `find_city_area` VARCHAR(32),
    `find_county_area` VARCHAR(32),
    `find_detailed_area` VARCHAR(256),
    `pet_category` VARCHAR(16),
    `pet_varieties` VARCHAR(64),
    `pet_message` VARCHAR(1024),
    `publisher_phone` VARCHAR(32),
    `publisher_wechat` VARCHAR(64),
    `find_time` VARCHAR(32),
    `search_master_state` BOOLEAN NOT NULL DEFAULT FALSE,
    `apple_id` VARCHAR(64),
    `publish_time` DATETIME,
    `see_count` VARCHAR(16),
    `forward_count` VARCHAR(16)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS `search_pet_copy1` (
    `search_pet_id` VARCHAR(64) NOT NULL PRIMARY KEY,
    `search_pet_name` VARCHAR(64),
    `search_pet_sex` VARCHAR(8),
    `lose_city_area` VARCHAR(32),
    `lose_county_area` VARCHAR(32),
    `lose_detailed_area` VARCHAR(256),
    `search_pet_category` VARCHAR(16),
    `search_pet_varieties` VARCHAR(64),
    `search_pet_age` VARCHAR(32),
    `search_pet_message` VARCHAR(1024),
    `publisher_phone` VARCHAR(32),
    `publisher_wechat` VARCHAR(64),
    `lose_time` VARCHAR(32),
    `special_advice` VARCHAR(512),
    `search_pet_state` VARCHAR(8),
    `apple_id` VARCHAR(64),
    `publish_time` DATETIME,
    `see_count` VARCHAR(16),
    `forward_count` VARCHAR(16)
) DEFAULT CHARSET = utf8mb4;

-- id: 图片所属的旧记录(宠物、寻主、寻宠)id; file_name: 图片组; user_id: 发布人
CREATE TABLE IF NOT EXISTS `img_copy1` (
    `id` VARCHAR(64) NOT NULL,
    `file_name` VARCHAR(64) NOT NULL,
    `path` VARCHAR(512) NOT NULL,
    `user_id` VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
