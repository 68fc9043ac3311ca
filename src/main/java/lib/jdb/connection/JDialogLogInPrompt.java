/*
 * Modal prompt for a user name and password: OK, Enter, Cancel, Escape and the window's close box
 * all end in the same close step, which records whether the user cancelled and only hides the
 * dialog. The caller reads the fields and the flag once setVisible returns, then disposes it.
 */
package lib.jdb.connection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Caixa de diálogo que solicita nome de usuário e senha para a conexão. O chamador define o
 * título e a descarta.
 */
public class JDialogLogInPrompt extends JDialog {

    /**
     * true quando o diálogo foi fechado por Cancelar, Esc ou pela janela.
     */
    boolean cancel = true;
    /**
     * Package-private, so code in the same package can read and fill the typed values.
     */
    JTextField jTextFieldUserName = new JTextField(15);
    JPasswordField jPasswordField = new JPasswordField(15);
    private JButton jButtonOK = new JButton("OK");
    private JButton jButtonCancel = new JButton("Cancelar");

    public JDialogLogInPrompt(Frame parent, boolean modal) {
        super(parent, modal);
        // Closing from the window frame is routed through windowClosing below, so it hides and
        // marks cancellation instead of using the default handling.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        JPanel jPanelFields = new JPanel(new GridLayout(2, 2, 5, 5));
        jPanelFields.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        jPanelFields.add(new JLabel("Usuário:"));
        jPanelFields.add(jTextFieldUserName);
        jPanelFields.add(new JLabel("Senha:"));
        jPanelFields.add(jPasswordField);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.add(jButtonOK);
        jPanelButtons.add(jButtonCancel);
        getContentPane().add(jPanelFields, BorderLayout.CENTER);
        getContentPane().add(jPanelButtons, BorderLayout.SOUTH);
        jButtonOK.addActionListener(e -> close(false));
        jButtonCancel.addActionListener(e -> close(true));
        // Enter in either field presses OK.
        getRootPane().setDefaultButton(jButtonOK);
        // The window-wide binding makes Escape cancel whichever field has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelar");
        getRootPane().getActionMap().put("cancelar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                close(true);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(true);
            }
        });
        // Packing first makes the final size known when the dialog is centred on its parent; a
        // null parent centres it on the screen.
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * The flag is set before hiding because hiding a modal dialog releases the caller, which reads
     * the flag next.
     */
    private void close(boolean cancel) {
        this.cancel = cancel;
        setVisible(false);
    }

}
