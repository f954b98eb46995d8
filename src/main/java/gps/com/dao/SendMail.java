package gps.com.dao;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sends mail through the server's mail session mail/gps, whose SMTP host, port and sender are
 * settings of server.xml.
 */
public class SendMail {

    /**
     * Sends message to the address to. A failure is logged and not thrown, so the caller's
     * operation still completes.
     */
    public static void envoyer(String message, String to, String subject) {
        try {
            Session session = (Session) new InitialContext().lookup("mail/gps");
            MimeMessage mail = new MimeMessage(session);
            mail.setFrom();
            mail.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            mail.setSubject(subject, "UTF-8");
            mail.setText(message, "UTF-8");
            Transport.send(mail);
        } catch (NamingException | MessagingException e) {
            e.printStackTrace();
        }
    }
}
