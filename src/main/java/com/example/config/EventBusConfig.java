package com.example.config;

import com.google.common.eventbus.EventBus;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class EventBusConfig {

    @Bean
    public EventBus eventBus(){
        // One shared Guava EventBus; post() delivers to subscribers synchronously on the caller's
        // thread.
        return new EventBus();
    }
}
