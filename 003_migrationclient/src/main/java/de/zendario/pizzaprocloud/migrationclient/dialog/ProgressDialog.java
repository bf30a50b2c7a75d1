/*
 * A Swing dialog with a 0–100 percentage bar above a status label. The constructor lays it out,
 * centres it on screen and shows it. setStatus logs each update and then queues the widget changes
 * on the event dispatch thread, so a worker thread may call it.
 */
package de.zendario.pizzaprocloud.migrationclient.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import lombok.extern.slf4j.Slf4j;

/**
 * Window that shows the progress of the migration: a progress bar and the current status text. It is visible from
 * the moment it is created.
 */
@Slf4j
public class ProgressDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JProgressBar progressBar = new JProgressBar(0, 100);

    private final JLabel statusLabel = new JLabel("CONNECTING");

    public ProgressDialog() {
        // A null owner frame makes this a top-level dialog with no parent window.
        super((Frame) null, "Migration");
        // The bar draws its current percentage as text over itself.
        progressBar.setStringPainted(true);
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(progressBar, BorderLayout.CENTER);
        panel.add(statusLabel, BorderLayout.SOUTH);
        setContentPane(panel);
        setSize(420, 120);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public void setStatus(int percent, String status) {
        log.info("progress {}%: {}", percent, status);
        // Swing components may only be touched on the event dispatch thread, so the update is
        // queued there; the log line above is written at once, before the screen changes.
        SwingUtilities.invokeLater(() -> {
            progressBar.setValue(percent);
            statusLabel.setText(status);
        });
    }
}
