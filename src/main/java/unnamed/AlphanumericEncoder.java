package unnamed;

final class AlphanumericEncoder extends AbstractEncoder{

    @Override
    void handleEOD(EncoderContext context,StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
        int count = buffer.length();
        context.pos -= count;
        if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
            context.writeCodeword('\u00fe');
        }
        if (context.getNewEncoding() < 0) {
            context.signalEncoderChange(0);
        }
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            encodeChar(c,buffer);
            if (buffer.length()%3 == 0) {
                AbstractEncoder.writeNextTriplet(context,buffer);
                int newMode = EncoderUtil.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }
        handleEOD(context,buffer);
    }

    // Maps each supported character to a single value; three values form one triplet.
    @Override
    int encodeChar(char c, StringBuilder buffer) {
        switch (c) {
            case '\r':
                buffer.append('\0');
                break;
            case ' ':
                buffer.append((char) '\u0003');
                break;
            case '*':
                buffer.append((char) 1);
                break;
            case '>':
                buffer.append((char) '\u0002');
                break;
            default:
                if (c >= '0' && c <= '9') {
                    buffer.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    buffer.append((char) (c - 51));
                } else {
                    EncoderUtil.illegalCharacter(c);
                }
        }
        return 1;
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }
}
