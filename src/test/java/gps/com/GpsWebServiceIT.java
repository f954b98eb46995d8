package gps.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Calls the deployed GpsWebService over SOAP, as a client app does. */
class GpsWebServiceIT {

    static final String URL = System.getProperty("service.url", "http://localhost:9080/GpsModule/GpsWebService");
    /** A valid secret code: its last three digits sum to 10. */
    static final String CODE = "5019";
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000000L, 36);
    static final AtomicInteger SEQ = new AtomicInteger();

    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(
            new ServerSetup(Integer.getInteger("smtp.port", 3025), "127.0.0.1", "smtp")).withPerMethodLifecycle(false);

    /** Calls op with name/value pairs (a null value is left out) and answers its response element. */
    static Element call(String op, String... args) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] != null) {
                body.append('<').append(args[i]).append('>').append(args[i + 1]).append("</").append(args[i]).append('>');
            }
        }
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + op
                + " xmlns:ns=\"http://webService.com.gps/\">" + body + "</ns:" + op + "></S:Body></S:Envelope>";
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(URL))
                .header("Content-Type", "text/xml; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(envelope)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode(), response.body());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return (Element) factory.newDocumentBuilder().parse(new InputSource(new StringReader(response.body())))
                .getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
    }

    /** The text of every element named tag under e. */
    static List<String> all(Element e, String tag) {
        List<String> values = new ArrayList<>();
        NodeList nodes = e.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent());
        }
        return values;
    }

    static String one(Element e, String tag) {
        List<String> values = all(e, tag);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Runs SQL on the service's database; a query answers its first column as text. */
    static List<String> sql(String query, Object... params) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/gps"),
                System.getProperty("db.user", "gps"), System.getProperty("db.password", "gps"));
                PreparedStatement st = c.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            List<String> values = new ArrayList<>();
            if (st.execute()) {
                try (ResultSet rs = st.getResultSet()) {
                    while (rs.next()) {
                        values.add(rs.getString(1));
                    }
                }
            }
            return values;
        }
    }

    static String email(String who) {
        return who + RUN + SEQ.incrementAndGet() + "@gps.test";
    }

    /** The mails received for address, as subject then body text. */
    static List<String> mailsTo(String address) throws Exception {
        List<String> mails = new ArrayList<>();
        for (MimeMessage m : mail.getReceivedMessages()) {
            if (m.getRecipients(Message.RecipientType.TO)[0].toString().equals(address)) {
                mails.add(m.getSubject() + "\n" + GreenMailUtil.getBody(m));
            }
        }
        return mails;
    }

    @Test
    void createUserMailsTheCodeThatActivatesTheAccount() throws Exception {
        String email = email("ann");
        Element user = call("createUser", "name", "Martin", "prenom", "Ann", "phone", "p" + email,
                "email", email, "password", "secret1", "secretCode", CODE);
        String generated = one(user, "generatedCode");
        assertEquals(4, generated.length());
        assertEquals(List.of("0"), sql("select ACTIVATE from user where EMAIL = ?", email));
        assertTrue(mailsTo(email).get(0).contains(generated), mailsTo(email).toString());

        assertEquals("true", one(call("activateAccount", "email", email, "secretCode", CODE, "generatedCode", generated), "return"));
        assertEquals(List.of("1"), sql("select ACTIVATE from user where EMAIL = ?", email));
        assertEquals(2, mailsTo(email).size());
    }
}
