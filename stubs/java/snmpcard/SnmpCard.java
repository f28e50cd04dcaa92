/*
 * Stand-in for a network UPS card (a device): answers SNMP GET and SET of <oid>.<item> from the
 * values it was started with, printing each SET, and on request sends one SNMPv1 trap.
 *
 *   java snmpcard.SnmpCard <card ip> <port> <oid> [item=value ...]
 *   java snmpcard.SnmpCard trap <card ip> <agent host> <trap port> <specific-trap number>
 */
package snmpcard;

import java.io.IOException;
import java.util.Hashtable;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpCard implements CommandResponder {
  private String oid;
  private Hashtable values = new Hashtable();

  public SnmpCard(String ip, int port, String oid, String[] settings) throws IOException {
    this.oid = oid;
    for (int i = 0; i < settings.length; i++) {
      int eq = settings[i].indexOf('=');
      values.put(settings[i].substring(0, eq), settings[i].substring(eq + 1));
    }
    Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(ip + "/" + port)));
    snmp.addCommandResponder(this);
    snmp.listen();
  }

  public String getValue(String item) {
    return (String) values.get(item);
  }

  public void processPdu(CommandResponderEvent event) {
    PDU pdu = event.getPDU();
    if (pdu == null || (pdu.getType() != PDU.GET && pdu.getType() != PDU.SET)) return;
    for (int i = 0; i < pdu.size(); i++) {
      VariableBinding vb = pdu.get(i);
      String item = vb.getOid().toString().substring(oid.length() + 1);
      if (pdu.getType() == PDU.SET) {
        values.put(item, vb.getVariable().toString());
        System.out.println("SET " + vb.getOid() + " = " + vb.getVariable());
      }
      else vb.setVariable(getVariable(item));
    }
    pdu.setType(PDU.RESPONSE);
    try {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
          event.getSecurityName(), event.getSecurityLevel(), pdu, event.getMaxSizeResponsePDU(),
          event.getStateReference(), new StatusInformation());
    }
    catch (MessageException e) {
      System.out.println("response: " + e);
    }
    event.setProcessed(true);
  }

  private Variable getVariable(String item) {
    String value = (String) values.get(item);
    if (value == null) return Null.noSuchObject;
    try {
      return new Integer32(Integer.parseInt(value));
    }
    catch (NumberFormatException e) {
      return new OctetString(value);
    }
  }

  public static void sendTrap(String ip, String agentHost, int trapPort, int specific) throws IOException {
    Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(ip + "/0")));
    PDUv1 pdu = new PDUv1();
    pdu.setType(PDU.V1TRAP);
    pdu.setEnterprise(new OID("1.3.6.1.4.1"));
    pdu.setAgentAddress(new IpAddress(ip));
    pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
    pdu.setSpecificTrap(specific);
    CommunityTarget target = new CommunityTarget();
    target.setCommunity(new OctetString("public"));
    target.setAddress(new UdpAddress(agentHost + "/" + trapPort));
    target.setVersion(SnmpConstants.version1);
    snmp.send(pdu, target);
    snmp.close();
  }

  public static void main(String[] args) throws Exception {
    if (args[0].equals("trap")) {
      sendTrap(args[1], args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
      return;
    }
    String[] settings = new String[args.length - 3];
    System.arraycopy(args, 3, settings, 0, settings.length);
    new SnmpCard(args[0], Integer.parseInt(args[1]), args[2], settings);
    System.out.println("card " + args[0] + "/" + args[1] + " ready");
    // the transport's threads are daemons: the card answers until it is stopped
    Thread.currentThread().join();
  }
}
