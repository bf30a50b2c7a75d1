/*
 * Holds the one ProgressDialog, created after Spring constructs the bean, which both the
 * application and the exporter update through getProgress.
 */
package de.zendario.pizzaprocloud.migrationclient.dialog;

import javax.annotation.PostConstruct;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
public class FormHandler {
    @Getter
    private ProgressDialog progress;
    @PostConstruct
    public void init() {
        progress = new ProgressDialog();
    }
}
