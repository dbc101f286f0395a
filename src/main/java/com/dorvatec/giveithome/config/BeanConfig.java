/*
 * Registers singleton beans shared by the application: an HTTP client, a BCrypt password encoder,
 * an id generator, a Redis template and a bounded thread pool. Because of @EnableAsync, Spring
 * runs @Async methods on an executor, and a bean named taskExecutor is the one it falls back to by
 * default. Every injection point receives the same instance of each bean, so the id generator and
 * the pool are shared state across callers.
 */
package com.dorvatec.giveithome.config;

import com.dorvatec.giveithome.utils.IdWorker;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.client.RestTemplate;

/**
 * 公共Bean配置
 */
@Configuration
@EnableAsync
public class BeanConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * 加密生成会话id
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        // BCrypt adds a random salt to each hash, so encoding the same input twice gives different
        // strings, and matches() must be used to compare them.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public IdWorker idWorker() {
        // One shared instance, so every caller draws ids from the same generator, which is built
        // with both arguments fixed at 1.
        return new IdWorker(1, 1);
    }

    /**
     * key为字符串,value为序列化对象
     */
    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory factory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        // Only keys get the string serializer; values keep RedisTemplate's default JDK serializer,
        // so any value written through this template must be Serializable.
        template.setKeySerializer(new StringRedisSerializer());
        return template;
    }

    @Bean("taskExecutor")
    public Executor taskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // The pool keeps 2 threads and queues further tasks; it grows toward 4 threads only after
        // the queue of 100 is full. With 4 running and 100 queued, the 105th concurrent task is
        // rejected and, under the default abort policy, the submit call throws.
        executor.setCorePoolSize(2);
        executor.setMaxPoolSize(4);
        executor.setQueueCapacity(100);
        executor.setThreadNamePrefix("taskExecutor-");
        // Creates the underlying pool; tasks cannot be submitted before this has run.
        executor.initialize();
        return executor;
    }
}
