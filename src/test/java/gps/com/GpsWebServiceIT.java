/*
 * Drives the deployed service end to end: each test posts hand-built SOAP envelopes over HTTP,
 * then checks the answer elements, the database rows read straight over JDBC and the mails caught
 * by an in-process GreenMail SMTP server. Every address and meeting name gets the run tag RUN and
 * a value from SEQ, so tests can share one database and one mail server without clashing. The
 * helpers build on call: answer takes its return text, user registers an account, and sql, id and
 * contacts read the tables back. The service must be running at service.url and must send its mail
 * to the GreenMail port.
 */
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

    /**
     * Overridable with -Dservice.url; db.url, db.user, db.password and smtp.port are read the same
     * way below.
     */
    static final String URL = System.getProperty("service.url", "http://localhost:9080/GpsModule/GpsWebService");
    /** A valid secret code: its last three digits sum to 10. */
    static final String CODE = "5019";
    /**
     * Milliseconds since the epoch modulo 10^9, written in base 36, gives a tag of at most six
     * characters that differs between runs.
     */
    static final String RUN = Long.toString(System.currentTimeMillis() % 1000000000L, 36);
    /**
     * Shared counter, so two calls in the same run never produce the same address or meeting name.
     */
    static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * withPerMethodLifecycle(false) keeps one server for the whole class, so received mail piles
     * up across tests and mailsTo must filter by address.
     */
    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(
            new ServerSetup(Integer.getInteger("smtp.port", 3025), "127.0.0.1", "smtp")).withPerMethodLifecycle(false);

    /** Calls op with name/value pairs (a null value is left out) and answers its response element. */
    static Element call(String op, String... args) throws Exception {
        StringBuilder body = new StringBuilder();
        // args alternates element name and value; example: call("x", "a", "1", "b", null) yields a
        // body holding only the a element with text 1.
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] != null) {
                body.append('<').append(args[i]).append('>').append(args[i + 1]).append("</").append(args[i]).append('>');
            }
        }
        // The operation element sits in the service namespace; its children stay unqualified.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + op
                + " xmlns:ns=\"http://webService.com.gps/\">" + body + "</ns:" + op + "></S:Body></S:Envelope>";
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(URL))
                .header("Content-Type", "text/xml; charset=utf-8")
                .POST(HttpRequest.BodyPublishers.ofString(envelope)).build(), HttpResponse.BodyHandlers.ofString());
        // A SOAP fault or any other non-200 reply fails the test, with the body as the message.
        assertEquals(200, response.statusCode(), response.body());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // Namespace-aware parsing lets the Body be found whatever prefix the service uses; its
        // first child is taken as the response element.
        return (Element) factory.newDocumentBuilder().parse(new InputSource(new StringReader(response.body())))
                .getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
    }

    /** The text of every element named tag under e. */
    static List<String> all(Element e, String tag) {
        List<String> values = new ArrayList<>();
        // getElementsByTagName searches all descendants, so nested elements of the same name are
        // collected in document order.
        NodeList nodes = e.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent());
        }
        return values;
    }

    static String one(Element e, String tag) {
        List<String> values = all(e, tag);
        // Null, not an empty string, when the tag is absent, which lets tests assert that a field
        // was left out.
        return values.isEmpty() ? null : values.get(0);
    }

    /** Runs SQL on the service's database; a query answers its first column as text. */
    static List<String> sql(String query, Object... params) throws Exception {
        // A fresh connection per statement; it and the statement close on return.
        try (Connection c = DriverManager.getConnection(System.getProperty("db.url", "jdbc:mariadb://localhost:3306/gps"),
                System.getProperty("db.user", "gps"), System.getProperty("db.password", "gps"));
                PreparedStatement st = c.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            List<String> values = new ArrayList<>();
            // execute answers true only for a result set, so updates and inserts return an empty
            // list.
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
        // Joins who, RUN and the next counter value, so the same who still gives a new address on
        // each call.
        return who + RUN + SEQ.incrementAndGet() + "@gps.test";
    }

    /** The mails received for address, as subject then body text. */
    static List<String> mailsTo(String address) throws Exception {
        List<String> mails = new ArrayList<>();
        for (MimeMessage m : mail.getReceivedMessages()) {
            // Only the first TO recipient of each message is compared, as the text form of the
            // address.
            if (m.getRecipients(Message.RecipientType.TO)[0].toString().equals(address)) {
                // Subject first, so tests can check startsWith on the subject.
                mails.add(m.getSubject() + "\n" + GreenMailUtil.getBody(m));
            }
        }
        return mails;
    }

    /** Registers a new user with the secret code CODE and the password secret1, and answers its e-mail. */
    static String user(String who) throws Exception {
        String email = email(who);
        // The phone is p plus the address, so it is unique alongside the email; the answer of
        // createUser is ignored.
        call("createUser", "name", who, "prenom", "P" + who, "phone", "p" + email, "email", email, "password", "secret1", "secretCode", CODE);
        return email;
    }

    static String id(String email) throws Exception {
        // get(0) throws when no row has that email.
        return sql("select ID_USER from user where EMAIL = ?", email).get(0);
    }

    static String answer(String op, String... args) throws Exception {
        return one(call(op, args), "return");
    }

    static void position(String email, String x, String y) throws Exception {
        // This helper and meeting, friends and invite assert the service's success answer, so a
        // failed setup stops the test at once.
        assertEquals("true", answer("insertCoordonnee", "email", email, "secretCode", CODE, "coord_x", x, "coord_y", y));
    }

    /** Creates a meeting administered by admin at (x, y), and answers its name. */
    static String meeting(String admin, String x, String y) throws Exception {
        // Draws from the same counter as email, so names are unique within and across runs.
        String name = "m" + RUN + SEQ.incrementAndGet();
        assertEquals("Creation reussie ", answer("createRendezvous", "email", admin, "nom", name, "coord_x", x, "coord_y", y, "secretCode", CODE));
        return name;
    }

    static String meetingId(String name) throws Exception {
        return sql("select ID_MEETING from meeting where NAME_MEETING = ?", name).get(0);
    }

    static void friends(String a, String b) throws Exception {
        // addFriend between two existing accounts answers true and stores the pair both ways.
        assertEquals("true", answer("addFriend", "email1", a, "email2", b, "secretCode", CODE));
    }

    static void invite(String meeting, String admin, String member) throws Exception {
        // Invites member into meeting on behalf of its admin.
        assertEquals("true", answer("inviteMeetingFriend", "meetingName", meeting, "email1", admin, "email2", member, "secretCode", CODE));
    }

    /** The contact rows of user a, as ID_USER-ID_USER2. */
    static List<String> contacts(String a) throws Exception {
        // Matches rows on either side, ordered, so a two-way friendship appears as both a-b and
        // b-a.
        return sql("select concat(ID_USER, '-', ID_USER2) from contact where ? in (ID_USER, ID_USER2) order by ID_USER, ID_USER2", id(a));
    }

    @Test
    void createUserMailsTheCodeThatActivatesTheAccount() throws Exception {
        String email = email("ann");
        Element user = call("createUser", "name", "Martin", "prenom", "Ann", "phone", "p" + email,
                "email", email, "password", "secret1", "secretCode", CODE);
        String generated = one(user, "generatedCode");
        // The generated code is four characters long and is in the first mail; a second mail
        // follows activation.
        assertEquals(4, generated.length());
        assertEquals(List.of("0"), sql("select ACTIVATE from user where EMAIL = ?", email));
        // The mails actually received are printed on failure.
        assertTrue(mailsTo(email).get(0).contains(generated), mailsTo(email).toString());

        assertEquals("true", answer("activateAccount", "email", email, "secretCode", CODE, "generatedCode", generated));
        assertEquals(List.of("1"), sql("select ACTIVATE from user where EMAIL = ?", email));
        assertEquals(2, mailsTo(email).size());
    }

    @Test
    void createUserChecksItsInput() throws Exception {
        String email = user("taken");
        // Each bad call varies one field and reads back the field the service marks: secretCode,
        // email, password or nom.
        Element invalidCode = call("createUser", "name", "A", "prenom", "B", "phone", "x" + email, "email", "x" + email, "password", "secret1", "secretCode", "5018");
        assertEquals("invalide", one(invalidCode, "secretCode"));
        Element badEmail = call("createUser", "name", "A", "prenom", "B", "phone", "x" + email, "email", "no-at-sign", "password", "secret1", "secretCode", CODE);
        assertEquals("invalid", one(badEmail, "email"));
        Element shortPassword = call("createUser", "name", "A", "prenom", "B", "phone", "x" + email, "email", "x" + email, "password", "1234", "secretCode", CODE);
        assertEquals("false", one(shortPassword, "password"));
        Element noName = call("createUser", "prenom", "B", "phone", "x" + email, "email", "x" + email, "password", "secret1", "secretCode", CODE);
        assertEquals("false", one(noName, "nom"));
        Element takenEmail = call("createUser", "name", "A", "prenom", "B", "phone", "x" + email, "email", email, "password", "secret1", "secretCode", CODE);
        // A taken email or phone is refused without a generatedCode.
        assertEquals(null, one(takenEmail, "generatedCode"));
        Element takenPhone = call("createUser", "name", "A", "prenom", "B", "phone", "p" + email, "email", "x" + email, "password", "secret1", "secretCode", CODE);
        assertEquals(null, one(takenPhone, "generatedCode"));
        // The pattern matches the stored address and every x-prefixed one, so a count of 1 means
        // none of the refused calls wrote a row.
        assertEquals(List.of("1"), sql("select count(*) from user where EMAIL like ? or PHONE = ?", "%" + email, "x" + email));
    }

    @Test
    void connectionNeedsAnActivatedAccountAndDeconnecterLogsOut() throws Exception {
        String email = user("con");
        String generated = sql("select GENERATED_CODE from user where EMAIL = ?", email).get(0);
        // connection answers 0 before activation and for a wrong password, 1 once the account is
        // active and the password matches; CONNECTER follows it.
        assertEquals("0", answer("connection", "email", email, "password", "secret1", "code", generated));
        answer("activateAccount", "email", email, "secretCode", CODE, "generatedCode", generated);
        assertEquals("0", answer("connection", "email", email, "password", "wrong1", "code", generated));
        assertEquals("1", answer("connection", "email", email, "password", "secret1", "code", generated));
        assertEquals(List.of("1"), sql("select CONNECTER from user where EMAIL = ?", email));
        call("deconnecter", "mail", email, "code", generated);
        // deconnecter sets CONNECTER back to 0.
        assertEquals(List.of("0"), sql("select CONNECTER from user where EMAIL = ?", email));
    }

    @Test
    void isUserExistsStoresTheNewSecretCode() throws Exception {
        String email = user("exists");
        // The first call has a wrong password, the second a code the service refuses; only the
        // third stores its code.
        assertEquals("false", answer("isUserExists", "email", email, "password", "wrong1", "secretCode", "0028"));
        assertEquals("false", answer("isUserExists", "email", email, "password", "secret1", "secretCode", "0029"));
        assertEquals("true", answer("isUserExists", "email", email, "password", "secret1", "secretCode", "0028"));
        assertEquals(List.of("0028"), sql("select SECRET_CODE from user where EMAIL = ?", email));
    }

    @Test
    void removeUserDeletesAnAccountThatOtherRowsReferTo() throws Exception {
        String a = user("rem");
        String b = user("remfriend");
        friends(a, b);
        position(a, "1.5", "2.5");
        String name = meeting(a, "1", "2");
        invite(name, a, b);
        // The checks show removal reaching the friend's contact rows and the meetings the user
        // administers.
        call("removeUser", "email", a, "secretCode", CODE);
        assertEquals(List.of(), sql("select ID_USER from user where EMAIL = ?", a));
        assertEquals(List.of(), contacts(b));
        assertEquals(List.of(), sql("select ID_MEETING from meeting where NAME_MEETING = ?", name));
    }

    @Test
    void usersAreListedAndFound() throws Exception {
        String email = user("find" + RUN);
        // Without email and secret code the lists come back empty rather than as a fault.
        assertEquals(List.of(), all(call("getAllUser"), "email"));
        assertEquals(List.of(), all(call("findUserByEverything", "parameter", "find" + RUN), "email"));
        Element users = call("getAllUser", "email", email, "secretCode", CODE);
        assertTrue(all(users, "email").contains(email));
        // No password elements appear in the listing.
        assertEquals(List.of(), all(users, "password"));
        assertEquals(List.of(email), all(call("findUserByEverything", "parameter", "find" + RUN, "email", email, "secretCode", CODE), "email"));
        // findUserByEverything matches on the name as well as on the phone.
        assertEquals(List.of(email), all(call("findUserByEverything", "parameter", "p" + email, "email", email, "secretCode", CODE), "email"));
        Element own = call("findUserByEmail", "email", email, "secretCode", CODE);
        assertEquals(List.of(id(email)), all(own, "idUser"));
    }

    @Test
    void addFriendToAnUnknownAddressOpensItsAccount() throws Exception {
        String a = user("inviter");
        String b = email("newcomer");
        String c = email("newcomerc");
        // An unknown email2 with nom and prenom creates that account and mails it an invitation
        // carrying a password.
        assertEquals("true", answer("addFriend", "email1", a, "email2", b, "nom", "Neu", "prenom", "Bea", "secretCode", CODE));
        assertEquals("true", answer("addFriend", "email1", a, "email2", c, "nom", "Neu", "prenom", "Cem", "secretCode", CODE));
        assertTrue(mailsTo(b).stream().anyMatch(m -> m.startsWith("Invitation") && m.contains("Password")), mailsTo(b).toString());
        // Fails here because the new account has not yet stored CODE as its secret code;
        // isUserExists below does that.
        assertEquals("false", answer("insertCoordonnee", "email", b, "secretCode", CODE, "coord_x", "1", "coord_y", "2"));
        // The (?s) flag lets .* span line breaks, so the word after Password : is kept wherever it
        // appears in the mail.
        String password = mailsTo(b).stream().filter(m -> m.startsWith("Invitation")).findFirst().get().replaceAll("(?s).*Password : (\\w+).*", "$1");
        assertEquals("true", answer("isUserExists", "email", b, "password", password, "secretCode", CODE));
        // Both friendships are stored in both directions: four rows sorted by ID_USER then
        // ID_USER2.
        assertEquals(List.of(id(a) + "-" + id(b), id(a) + "-" + id(c), id(b) + "-" + id(a), id(c) + "-" + id(a)), contacts(a));
    }

    @Test
    void friendsAreListedBothWays() throws Exception {
        String a = user("lists");
        String b = user("listed");
        friends(a, b);
        assertTrue(mailsTo(b).stream().anyMatch(m -> m.startsWith("Invitation")));
        // Both friend queries answer only b, though contact holds the pair both ways.
        assertEquals(List.of(b), all(call("findUserFriendsByEmail", "email", a, "secretCode", CODE), "email"));
        assertEquals(List.of(b), all(call("getUserFriendsByEmail", "email", a, "secretCode", CODE), "email"));
    }

    @Test
    void deleteFriendRemovesTheListedFriends() throws Exception {
        String a = user("del");
        String b = user("delb");
        String c = user("delc");
        friends(a, b);
        friends(a, c);
        // listFriend is a comma-and-space separated list of ids; removing them clears both
        // directions of each friendship.
        assertEquals("true", answer("DeleteFriend", "email", a, "secretCode", CODE, "listFriend", id(b) + ", " + id(c)));
        assertEquals(List.of(), contacts(a));
    }

    @Test
    void pendingFriendInvitationIsListedAndAccepted() throws Exception {
        String a = user("invited");
        String b = user("sender");
        String c = user("friend");
        // c is a friend already, so the expected contact list shows the accepted pair next to an
        // existing one.
        friends(c, a);
        // A pending friend invitation has no meeting and AMI 0, written directly so no mail or
        // service call is involved.
        sql("insert into invitation (ID_USER, ID_USER2, AMI) values (?, ?, 0)", id(b), id(a));
        assertEquals(List.of(b), all(call("demande_ajout", "email", a, "secretCode", CODE), "email"));
        call("accepter_demande", "email", a, "emailInvite", b, "secretCode", CODE);
        // Accepting turns AMI to 1 and adds the friendship in both directions.
        assertEquals(List.of("1"), sql("select AMI from invitation where ID_USER2 = ?", id(a)));
        assertEquals(List.of(id(a) + "-" + id(b), id(a) + "-" + id(c), id(b) + "-" + id(a), id(c) + "-" + id(a)), contacts(a));
    }

    @Test
    void testaddamiMakesTwoUsersFriends() throws Exception {
        String a = user("ami");
        String b = user("amib");
        String c = user("amic");
        friends(c, a);
        // Testaddami needs no invitation row and stores the friendship at once.
        call("Testaddami", "email", a, "emailInvite", b, "secretCode", CODE);
        assertEquals(List.of(id(a) + "-" + id(b), id(a) + "-" + id(c), id(b) + "-" + id(a), id(c) + "-" + id(a)), contacts(a));
    }

    @Test
    void insertCoordonneeStoresThenUpdatesThePosition() throws Exception {
        String a = user("pos");
        String b = user("posb");
        position(a, "10.5", "20.5");
        position(b, "11.5", "21.5");
        position(a, "12.5", "22.5");
        // A second insertCoordonnee for a user updates its one row rather than adding another, and
        // leaves other users' rows as they were.
        assertEquals(List.of("12.5;22.5"), sql("select concat(X_COORD, ';', Y_COORD) from coordonnees where ID_USER = ?", id(a)));
        assertEquals(List.of("11.5;21.5"), sql("select concat(X_COORD, ';', Y_COORD) from coordonnees where ID_USER = ?", id(b)));
    }

    @Test
    void dernierecoordonneesAnswersTheLatestPosition() throws Exception {
        String a = user("last");
        position(a, "3.25", "4.25");
        Element last = call("dernierecoordonnees_user", "email", a, "secretCode", CODE);
        assertEquals("3.25", one(last, "XCoord"));
        assertEquals("4.25", one(last, "YCoord"));
        // A different code yields no coordinates.
        assertEquals(null, one(call("dernierecoordonnees_user", "email", a, "secretCode", "0064"), "XCoord"));
    }

    @Test
    void findAllCoordListsEveryPosition() throws Exception {
        String a = user("allpos");
        position(a, "5.125", "6.125");
        assertEquals(List.of(), all(call("findAllCoord"), "XCoord"));
        // Like getAllUser, findAllCoord answers nothing without credentials.
        assertTrue(all(call("findAllCoord", "email", a, "secretCode", CODE), "XCoord").contains("5.125"));
    }

    @Test
    void friendsPositionsAreListed() throws Exception {
        String a = user("seer");
        String b = user("seen");
        friends(a, b);
        position(b, "7.75", "8.75");
        Element list = call("getUserFriendsWithCoordoonnee", "email", a, "secretCode", CODE);
        // The friend list carries each friend's position next to the address.
        assertEquals(List.of("7.75"), all(list, "XCoord"));
        assertEquals(List.of(b), all(list, "email"));
    }

    @Test
    void createRendezvousStoresMeetingsWithTheirAdminAsMember() throws Exception {
        String a = user("rdv");
        String first = meeting(a, "1.5", "2.5");
        String second = meeting(a, "3.5", "4.5");
        // Two meetings, each with the admin added as a member in user_meeting.
        assertEquals(List.of("1.5", "3.5"), sql("select X_COORD from meeting where ID_USER_ADMIN = ? order by 1", id(a)));
        assertEquals(List.of(meetingId(first), meetingId(second)), sql("select ID_MEETING from user_meeting where ID_USER = ? order by 1", id(a)));
    }

    @Test
    void createRendezvousAnswersItsErrors() throws Exception {
        String a = user("rdverr");
        String taken = meeting(a, "1", "2");
        // Each call lacks one thing: the name, a coordinate, a free name or a known email; the
        // count below shows none stored a meeting.
        assertEquals("Veuillez inserer le nom ", answer("createRendezvous", "email", a, "coord_x", "1", "coord_y", "2", "secretCode", CODE));
        assertEquals("Probleme de localisation", answer("createRendezvous", "email", a, "nom", "n" + taken, "coord_x", "1", "secretCode", CODE));
        assertEquals("Veuillez choisir un autre nom (nom deja existant)", answer("createRendezvous", "email", a, "nom", taken, "coord_x", "1", "coord_y", "2", "secretCode", CODE));
        assertEquals("Probleme systeme", answer("createRendezvous", "email", "x" + a, "nom", "n" + taken, "coord_x", "1", "coord_y", "2", "secretCode", CODE));
        assertEquals(List.of("1"), sql("select count(*) from meeting where ID_USER_ADMIN = ?", id(a)));
    }

    @Test
    void createMeetingUsesTheLatestPosition() throws Exception {
        String a = user("meet");
        String name = "c" + RUN + SEQ.incrementAndGet();
        call("createMeeting", "email", a, "nom", name, "secretCode", CODE);
        // Without any stored position createMeeting stores nothing.
        assertEquals(List.of(), sql("select X_COORD from meeting where NAME_MEETING = ?", name));
        position(a, "9.5", "19.5");
        call("createMeeting", "email", a, "nom", name, "secretCode", CODE);
        // The meeting takes the latest stored position as its point.
        assertEquals(List.of("9.5;19.5"), sql("select concat(X_COORD, ';', Y_COORD) from meeting where NAME_MEETING = ?", name));
    }

    @Test
    void onlyTheAdminEditsAMeeting() throws Exception {
        String a = user("edit");
        String b = user("editb");
        String name = meeting(a, "1", "2");
        position(a, "30.5", "40.5");
        position(b, "50.5", "60.5");
        // b's rename is ignored; a's takes effect and also moves the meeting to a's latest
        // position.
        call("editMeeting", "email", b, "nomgroupe", name, "nouveaunom", "b" + name, "secretCode", CODE);
        call("editMeeting", "email", a, "nomgroupe", name, "nouveaunom", "a" + name, "secretCode", CODE);
        assertEquals(List.of("a" + name + ";30.5;40.5"), sql("select concat(NAME_MEETING, ';', X_COORD, ';', Y_COORD) from meeting where ID_USER_ADMIN = ?", id(a)));
    }

    @Test
    void onlyTheAdminRemovesAMeeting() throws Exception {
        String a = user("rm");
        String b = user("rmb");
        String name = meeting(a, "1", "2");
        invite(name, a, b);
        // An accepted meeting invitation referring to the meeting, which removal has to handle
        // too.
        sql("insert into invitation (ID_USER, ID_USER2, ID_MEETING, AMI) values (?, ?, ?, 1)", id(a), id(b), meetingId(name));
        call("removeMeeting", "nomgroupe", name, "email", b, "secretCode", CODE);
        // Removal asked by a non-admin leaves the meeting.
        assertEquals(1, sql("select ID_MEETING from meeting where NAME_MEETING = ?", name).size());
        call("removeMeeting", "nomgroupe", name, "email", a, "secretCode", CODE);
        assertEquals(List.of(), sql("select ID_MEETING from meeting where NAME_MEETING = ?", name));
    }

    @Test
    void findMeetingAnswersTheMeetingsWithTheirDates() throws Exception {
        String a = user("fm");
        String b = user("fmb");
        String own = meeting(a, "1", "2");
        String other = meeting(b, "3", "4");
        invite(other, b, a);
        sql("update meeting set DATE_MEETING = '2025-07-14 10:20:30' where NAME_MEETING = ?", own);
        Element list = call("findMeeting", "email", a, "secretCode", CODE);
        // Both the meeting a administers and the one a was invited into are listed, own first.
        assertEquals(List.of(own, other), all(list, "nameMeeting"));
        // The date comes back in XML dateTime form, with a T between date and time.
        assertTrue(one(list, "dateMeeting").startsWith("2025-07-14T10:20:30"), one(list, "dateMeeting"));
    }

    @Test
    void getAdmingroupeAnswersTheAdmin() throws Exception {
        String a = user("adm");
        String name = meeting(a, "1", "2");
        // Any user may ask; the answer carries the admin's email.
        assertEquals(a, one(call("getAdmingroupe", "email", user("admb"), "meetingName", name, "secretCode", CODE), "email"));
    }

    @Test
    void inviteMeetingFriendMakesAMemberVisibleInTheMeeting() throws Exception {
        String a = user("inv");
        String b = user("invb");
        String name = meeting(a, "1", "2");
        invite(name, a, b);
        // Invitation adds b to user_meeting and makes that meeting b's visible one.
        assertEquals(List.of(meetingId(name)), sql("select ID_MEETING from user_meeting where ID_USER = ?", id(b)));
        assertEquals(List.of(meetingId(name)), sql("select VISIBILITY_MEETING from user where ID_USER = ?", id(b)));
    }

    @Test
    void getAllFriendMeetingListsTheMembers() throws Exception {
        String a = user("mem");
        String b = user("memb");
        String name = meeting(a, "1", "2");
        invite(name, a, b);
        // Admin and invited member are listed in that order.
        assertEquals(List.of(a, b), all(call("getAllFriendMeeting", "email", a, "nom_meeting", name, "secretCode", CODE), "email"));
    }

    @Test
    void visibilityIsChosenByIdOrByName() throws Exception {
        String a = user("vis");
        String first = meeting(a, "1", "2");
        String second = meeting(a, "3", "4");
        // No meeting is chosen at first; choosing by id or by name replaces the previous choice,
        // and the id of a meeting the user is not part of is refused.
        assertEquals("false", answer("isVisibleInGroupe", "email", a, "meetingName", first, "secretCode", CODE));
        assertEquals("true", answer("setVisibilityMeeting", "email", a, "secretCode", CODE, "idMeeting", meetingId(first)));
        assertEquals("true", answer("isVisibleInGroupe", "email", a, "meetingName", first, "secretCode", CODE));
        call("makeVisibleInGroupe", "email", a, "meetingName", second, "secretCode", CODE);
        assertEquals("false", answer("isVisibleInGroupe", "email", a, "meetingName", first, "secretCode", CODE));
        assertEquals("true", answer("isVisibleInGroupe", "email", a, "meetingName", second, "secretCode", CODE));
        String foreign = meeting(user("visb"), "5", "6");
        assertEquals("false", answer("setVisibilityMeeting", "email", a, "secretCode", CODE, "idMeeting", meetingId(foreign)));
    }

    @Test
    void getPointMeetingAnswersThePointOfTheVisibleMeeting() throws Exception {
        String a = user("pt");
        String name = meeting(a, "43.25", "5.5");
        // With no visible meeting the answer ends with a placeholder name; once one is chosen it
        // is x;y;name.
        assertTrue(answer("getPointMeeting", "email", a, "secretCode", CODE).endsWith(";[nom metting]"));
        call("makeVisibleInGroupe", "email", a, "meetingName", name, "secretCode", CODE);
        assertEquals("43.25;5.5;" + name, answer("getPointMeeting", "email", a, "secretCode", CODE));
    }

    @Test
    void getUsersInMeetingListsTheMembersPositions() throws Exception {
        String a = user("um");
        String b = user("umb");
        String name = meeting(a, "48.86", "2.36");
        invite(name, a, b);
        position(a, "48.85", "2.35");
        position(b, "48.87", "2.37");
        // a has no visible meeting chosen, so the list is empty; b became visible through the
        // invitation.
        assertEquals(List.of(), all(call("getUsersInMeeting", "email", a, "secretCode", CODE), "XCoord"));
        Element list = call("getUsersInMeeting", "email", b, "secretCode", CODE);
        // Members are listed with their positions in the order a, b.
        assertEquals(List.of("48.85", "48.87"), all(list, "XCoord"));
        assertEquals(List.of(a, b), all(list, "email"));
    }

    @Test
    void theMeetingPointMovesOnlyWhenOldAndFar() throws Exception {
        String a = user("cen");
        String b = user("cenb");
        String name = meeting(a, "45.0", "5.0");
        invite(name, a, b);
        call("makeVisibleInGroupe", "email", a, "meetingName", name, "secretCode", CODE);
        position(a, "48.85", "2.35");
        position(b, "48.87", "2.37");
        // The meeting is still new, so its point stays put even though both members are far away.
        call("getUsersInMeeting", "email", a, "secretCode", CODE);
        assertEquals(List.of("45.0"), sql("select X_COORD from meeting where NAME_MEETING = ?", name));
        // Backdated by ten minutes and set 0.0001 from the members' mean ((48.85 + 48.87) / 2 =
        // 48.86, (2.35 + 2.37) / 2 = 2.36): old but near, so the point is kept.
        sql("update meeting set X_COORD = '48.8601', Y_COORD = '2.3601', DATE_MEETING = DATE_SUB(DATE_MEETING, INTERVAL 10 MINUTE) where NAME_MEETING = ?", name);
        call("getUsersInMeeting", "email", a, "secretCode", CODE);
        assertEquals(List.of("48.8601"), sql("select X_COORD from meeting where NAME_MEETING = ?", name));
        // Moved far again while still old: a call by b leaves it, while a call by a, the admin,
        // recentres it on the mean 48.86, 2.36.
        sql("update meeting set X_COORD = '45.0', Y_COORD = '5.0' where NAME_MEETING = ?", name);
        call("getUsersInMeeting", "email", b, "secretCode", CODE);
        assertEquals(List.of("45.0"), sql("select X_COORD from meeting where NAME_MEETING = ?", name));
        call("getUsersInMeeting", "email", a, "secretCode", CODE);
        assertEquals(48.86, Double.parseDouble(sql("select X_COORD from meeting where NAME_MEETING = ?", name).get(0)), 1e-4);
        assertEquals(2.36, Double.parseDouble(sql("select Y_COORD from meeting where NAME_MEETING = ?", name).get(0)), 1e-4);
        // Both members are still listed after the move.
        assertEquals(2, all(call("getUsersInMeeting", "email", a, "secretCode", CODE), "XCoord").size());
    }

    @Test
    void pendingMeetingInvitationIsListedAndAccepted() throws Exception {
        String a = user("grp");
        String b = user("grpb");
        String name = meeting(a, "1", "2");
        // A pending meeting invitation: AMI 0 with ID_MEETING set.
        sql("insert into invitation (ID_USER, ID_USER2, ID_MEETING, AMI) values (?, ?, ?, 0)", id(a), id(b), meetingId(name));
        Element pending = call("demandeajoutGroupe", "email", b, "secretCode", CODE);
        assertEquals(List.of(name), all(pending, "nameMeeting"));
        // The listed meeting element carries no xsi:type attribute.
        assertEquals("", ((Element) pending.getFirstChild()).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type"));
        call("accepterajoutGroupe", "email", b, "meetingName", name, "secretCode", CODE);
        // Accepting sets AMI to 1.
        assertEquals(List.of("1"), sql("select AMI from invitation where ID_USER2 = ?", id(b)));
    }

    @Test
    void deleteFriendfromgroupeDeletesTheAcceptedInvitation() throws Exception {
        String a = user("dg");
        String b = user("dgb");
        String name = meeting(a, "1", "2");
        sql("insert into invitation (ID_USER, ID_USER2, ID_MEETING, AMI) values (?, ?, ?, 1)", id(a), id(b), meetingId(name));
        // Removing b from the meeting deletes the accepted invitation row.
        call("deleteFriendfromgroupe", "meetingName", name, "email1", a, "email2", b, "secretCode", CODE);
        assertEquals(List.of(), sql("select ID_INVITATION from invitation where ID_USER2 = ?", id(b)));
    }

    @Test
    void aWrongSecretCodeChangesNothing() throws Exception {
        String a = user("wrong");
        String b = user("wrongb");
        String name = meeting(a, "1", "2");
        friends(a, b);
        String bad = "0064";
        // With an unknown code each operation answers its failure or does nothing; the checks
        // afterwards find no position, both contact rows and the meeting still present.
        assertEquals("false", answer("insertCoordonnee", "email", a, "secretCode", bad, "coord_x", "1", "coord_y", "2"));
        // Even addFriend to a fresh user is refused, with its own message.
        assertEquals("erreur: code secret inconnu..", answer("addFriend", "email1", a, "email2", user("wrongc"), "secretCode", bad));
        assertEquals("false", answer("DeleteFriend", "email", a, "secretCode", bad, "listFriend", id(b)));
        assertEquals("Probleme systeme", answer("createRendezvous", "email", a, "nom", "w" + name, "coord_x", "1", "coord_y", "2", "secretCode", bad));
        assertEquals(null, one(call("findUserByEmail", "email", a, "secretCode", bad), "email"));
        call("removeMeeting", "nomgroupe", name, "email", a, "secretCode", bad);
        call("removeUser", "email", a, "secretCode", bad);
        assertEquals(List.of(), sql("select ID_COORD from coordonnees where ID_USER = ?", id(a)));
        // Two rows: the friendship a-b in both directions.
        assertEquals(2, contacts(a).size());
        assertEquals(List.of(name), sql("select NAME_MEETING from meeting where ID_USER_ADMIN = ?", id(a)));
    }
}
